// Stands in for the Mobile Ads NativeAd.Image under its plain name: an ad image's drawable, uri and
// scale. It is the image the app's obfuscated code knows as b_2, whose a() and b() hand on to
// getDrawable() and getUri().
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class AdImage extends b_2 {
    public abstract Drawable getDrawable();

    public abstract Uri getUri();

    public abstract double getScale();

    @Override
    public final Drawable a() {
        return getDrawable();
    }

    @Override
    public final Uri b() {
        return getUri();
    }
}
