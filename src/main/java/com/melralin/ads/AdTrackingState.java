/*
 * Per-ad record kept by AdOperationManager. Each finished flag, once set by the operation listener
 * after success or failure or from the ad's own rendered or viewed mark, makes the manager drop
 * that action for this ad.
 */
package com.melralin.ads;

public class AdTrackingState
{
    // The tracked ad
    Ad ad;

    // Debugging and logging
    private static final String TAG = AdTrackingState.class.getName() + ": ";

    // Booleans to track completion of each event
    boolean renderCountingFinished = false;
    boolean viewCountingFinished = false;
    boolean browseCountingFinished = false;

    public AdTrackingState(final Ad forAd)
    {
        ad = forAd;
    }

    @Override
    public String toString()
    {
        return TAG + "adId=" + ad.id +
            " mIsRenderCountingFinished=" + renderCountingFinished +
            " mIsViewCountingFinished=" + viewCountingFinished +
            " mIsBrowseCountingFinished=" + browseCountingFinished;
    }
}
