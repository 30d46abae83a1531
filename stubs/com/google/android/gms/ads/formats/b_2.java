// Stands in for Mobile Ads NativeAd.Image: a() its drawable, b() its uri.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class b_2 {
    public abstract Drawable a();

    public abstract Uri b();
}
