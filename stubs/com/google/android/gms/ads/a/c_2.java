// Stands in for Mobile Ads PublisherAdRequest: b is the plain ad request it carries.
package com.google.android.gms.ads.a;

public final class c_2 {
    public final com.google.android.gms.ads.d_2 b;

    public c_2(d_2 builder, byte unused) {
        this.b = new com.google.android.gms.ads.e_2().a();
    }
}
