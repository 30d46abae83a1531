package com.melralin.ads;

/**
 * The loading states of a {@link ClientAdLoader}.
 */
final class LoadState {
    /** Nothing is being loaded. */
    static final int EMPTY = 0;
    /** Ads are requested from the ad source. */
    static final int ADS_IN_FLIGHT = 1;
    /** The images of the fetched ads are being loaded. */
    static final int FLAG_IN_FLIGHT = 2;
    /** The loader waits out a backoff delay. */
    static final int BACKOFF = 3;

    private LoadState() {
    }
}
