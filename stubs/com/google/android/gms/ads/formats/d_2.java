// Stands in for Mobile Ads NativeAdOptions and its builder: a whether to skip image
// downloads, b the preferred image orientation, c whether several images are wanted; a() builds.
package com.google.android.gms.ads.formats;

public final class d_2 {
    public boolean a;
    public int b;
    public boolean c;

    public d_2() {
    }

    public final d_2 a() {
        d_2 options = new d_2();
        options.a = a;
        options.b = b;
        options.c = c;
        return options;
    }
}
