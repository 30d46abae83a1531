// Stands in for the renamed Mobile Ads PublisherAdRequest: b is the plain ad request it carries.
package com.garraro.android.gms.ads.a;

public final class c_2 {
    public final com.garraro.android.gms.ads.d_2 b;

    public c_2(d_2 builder, byte unused) {
        this.b = new com.garraro.android.gms.ads.e_2().a();
    }
}
