// Stands for the Facebook Audience Network MediaView (shortened name). Plain stand-in: as no ads
// are loaded, it shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class r extends FrameLayout {
    public r(Context context, byte unused) {
        super(context);
    }

    /** setAutoplay(boolean) */
    public void setAutoplay(boolean autoplay) {
    }

    /** setNativeAd(NativeAd): there is no ad media to show. */
    public void setNativeAd(s nativeAd) {
    }
}
