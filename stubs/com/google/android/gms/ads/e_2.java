// Stands in for Mobile Ads AdRequest.Builder: a() builds the request.
package com.google.android.gms.ads;

public final class e_2 {
    public e_2() {
    }

    public final d_2 a() {
        return new d_2();
    }
}
