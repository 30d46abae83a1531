/*
 * Receives integer progress updates and the wrapper once ready.
 */
package com.melralin.ads;

import com.melralin.util.AdMobBannerWrapper;

public interface ImageCallback {
    public void onProgress(int progress);

    public void onImageReady(AdMobBannerWrapper wrapper);
}
