package com.melralin.ads;

import com.melralin.model.DrawableHolder;

/**
 * A null image means failure. status and httpStatus then explain it.
 */
final class FetchResult {

    /**
     * the bitmap as a holder object. Can be a {@link android.graphics.Bitmap} or
     * {@link com.melralin.ui.GifImageDrawable}.
     */
    public DrawableHolder image;

    /**
     * the path of a file where the fetched data has been saved
     */
    public String cachedPath;

    /**
     * The error code.
     */
    public AdErrorType status;

    /**
     * Http status or -1 if not applicable
     */
    public int httpStatus;

    final ImageFetcher fetcher;

    public FetchResult(final ImageFetcher imageFetcher) {
        this.fetcher = imageFetcher;
        // -1 means no HTTP status. processImage treats a reported -1 like 200.
        httpStatus = -1;
        status = AdErrorType.UNKNOWN;
    }
}
