/*
 * Routes ad tracking actions (browsed, opened, viewed, rendered, loaded-and-removable) to
 * reporting calls. trackAction picks a path by whether the ad has ready JS. recordVideoAction and
 * recordNonVideoAction each refuse the other kind of ad, and both feed the private dispatcher.
 * Browsed and Opened first dispatch Rendered and Viewed for the same ad, so those are reported
 * ahead of the click-type action, and per-ad flags stop repeats. An AdOperationManager is built on
 * first need and receives this recorder and its main-thread scheduler.
 */
package com.melralin.ads;

import android.content.Context;
import android.os.Looper;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;
import com.melralin.util.MainThreadExecutor;
import com.melralin.util.StringUtils;
import com.melralin.util.TaskScheduler;

public class AdActionRecorder implements ActionRecorder {

    /**
     * Prefix for every log line: the fully qualified class name followed by ": ".
     */
    private static final String logPrefix = AdActionRecorder.class.getName() + ": ";

    protected Context context;

    /**
     * Stays null until getAdTracker first needs it.
     */
    protected AdOperationManager adTracker = null;
    protected TaskScheduler threadPool;

    public AdActionRecorder(final Context context) {
        this.context = context;
        // The scheduler is handed to the AdOperationManager when that manager is created.
        this.threadPool = MainThreadExecutor.create();
    }

    /**
     * Creates the manager on the first call and returns the same instance afterwards; there is no
     * locking around the null check.
     */
    private AdOperationManager getAdTracker() {
        if (adTracker == null) {
            adTracker = new AdOperationManager(context, this, threadPool);
        }

        return adTracker;
    }

    /**
     * True only when the calling thread's looper is the main looper; a thread with no looper gets
     * null and so false.
     */
    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final void recordAction(Ad ad, TrackAdAction action, TrackAdSlotKind actionContext, boolean success) {
        AppLog.logInfo(logPrefix + "JS action recorded callback fired for adId=" + ad.id + " action=" + action + " actionContext=" + actionContext + " wasSuccessful=" + success);
    }

	/**
	 * Always takes the non-video path with response id 0, so an ad with ready JS is ignored by
	 * this overload.
	 */
	public final void recordAction(Ad ad, TrackAdAction action, TrackAdSlotKind actionContext) throws IllegalStateException {
        recordNonVideoAction(ad, action, actionContext, 0);
	}

	/**
	 * Ads with ready JS take the video path, all others the non-video path.
	 */
	public final void trackAction(final Ad ad, final TrackAdAction action, final TrackAdSlotKind actionContext, final int responseId) throws IllegalStateException {
        if (AdUtils.hasReadyJs(ad)) {
            recordVideoAction(ad, action, actionContext, responseId);
        } else {
            recordNonVideoAction(ad, action, actionContext, responseId);
        }
	}

	/**
	 * Guard for callers that pick the path themselves: a non-JS ad is logged as an error and not
	 * recorded.
	 */
	public final void recordVideoAction(final Ad ad, final TrackAdAction action, final TrackAdSlotKind actionContext, final int responseId) throws IllegalStateException {
        if (!AdUtils.hasReadyJs(ad)) {
            AppLog.logError(logPrefix + "Unexpected use of recordVideoAdAction for non-video ad id = " + ad.id);
        } else {
            dispatchAction(ad, action, actionContext, responseId);
        }
	}

	/**
	 * A JS-ready ad is skipped with a verbose log, so the same action is never recorded on both
	 * paths.
	 */
	public final void recordNonVideoAction(final Ad ad, final TrackAdAction action, final TrackAdSlotKind actionContext, final int responseId) throws IllegalStateException {
        if (AdUtils.hasReadyJs(ad)) {
            AppLog.logVerbose(new StringBuilder().append(logPrefix).append("Ignoring non-video recordAction for ad id = ").append(ad.id).append(" since it is a video ad").toString());
        } else {
            dispatchAction(ad, action, actionContext, responseId);
        }
	}

	/**
	 * Browsed and Opened call back into this method for Rendered and Viewed, so those cases must
	 * not dispatch Browsed or Opened in turn, or the recursion would not end.
	 */
	private void dispatchAction(final Ad ad, final TrackAdAction action, final TrackAdSlotKind actionContext, final int responseId) throws IllegalStateException {
        switch (action) {

        	case Browsed: {
        		// An ad already marked browsed is skipped, so repeated clicks report once.
        		if (ad.isBrowsed) {
                    AppLog.logVerbose(new StringBuilder().append(logPrefix).append("Skipping Browsed event for ").append(ad.id).toString());
        			break;
        		}

                // Stops here when the main-thread check reports a failure, before any Rendered or
                // Viewed side effects.
                if (CommonUtils.logIfFailed(isMainThread(), "Must execute Browse tracking event on the main thread")) {
                    break;
                }

                // Rendered and Viewed go first, always with the Banner context; their own flag
                // checks skip them when already set. On a fresh ad one call yields Rendered,
                // Viewed, Browsed in that order.
                dispatchAction(ad, TrackAdAction.Rendered, TrackAdSlotKind.Banner, responseId);
                dispatchAction(ad, TrackAdAction.Viewed, TrackAdSlotKind.Banner, responseId);

                AppLog.logInfo(logPrefix + "Recording action=" + action + " for adId=" + ad.id + " actionContext=" + actionContext);
                // With a non-blank action script the browse goes to the AdOperationManager as
                // browsedEvent; with a blank or missing script it is sent directly through
                // sendAdAction.
                final String actionScript = AdUtils.getActionScript(ad, action);
                if (!StringUtils.isBlank(actionScript)) {
                    final AdOperationManager adOperationManager = getAdTracker();
                    if (!CommonUtils.logIfFailed(AdOperationManager.isMainThread(), "Must execute Browse tracking event on the main thread")) {
                        AppLog.logInfo(AdOperationManager.TAG + "Recording browse for adId=" + ad.id);
                        adOperationManager.recordAction(ad, AdsModel.browsedEvent, actionContext, responseId);
                    }
                } else {
                    AdUtils.sendAdAction(action, actionContext, ad.id);
                }

                break;
        	}

        	case Opened: {
                // Opened has no dedupe flag, so every call sends it again, while the nested
                // Rendered and Viewed remain guarded by their flags.
                dispatchAction(ad, TrackAdAction.Rendered, TrackAdSlotKind.Banner, responseId);
                dispatchAction(ad, TrackAdAction.Viewed, TrackAdSlotKind.Banner, responseId);

                AppLog.logInfo(logPrefix + "Recording action=" + action + " for adId=" + ad.id + " actionContext=" + actionContext);
                AdUtils.sendAdAction(action, actionContext, ad.id);
                break;
        	}

            case Viewed: {
                // Viewed ignores the caller's context and always reports with Banner.
                if (ad.isViewed) {
                    AppLog.logVerbose(new StringBuilder().append(logPrefix).append("Skipping Viewed event for ").append(ad.id).toString());
                    break;
                }

                AppLog.logInfo(logPrefix + "Recording action=" + action + " for adId=" + ad.id);

                final AdOperationManager adOperationManager = getAdTracker();

                // The direct send comes before the thread check, so it goes out even off the main
                // thread; only the manager's viewedEvent is skipped there.
                AdUtils.sendAdAction(action, TrackAdSlotKind.Banner, ad.id);
                if (!CommonUtils.logIfFailed(AdOperationManager.isMainThread(), "Must execute Viewed tracking event on the main thread")) {
                    AppLog.logInfo(AdOperationManager.TAG + "Recording viewed for adId=" + ad.id);
                    adOperationManager.recordAction(ad, AdsModel.viewedEvent, TrackAdSlotKind.Banner, responseId);
                }

                break;
            }

            case Rendered: {
                if (ad.isRendered) {
                    AppLog.logVerbose(new StringBuilder().append(logPrefix).append("Skipping Rendered event for ").append(ad.id).toString());
                    break;
                }

                if (CommonUtils.logIfFailed(isMainThread(), "Must execute Render tracking event on the main thread")) {
                    break;
                }

                AppLog.logInfo(logPrefix + "Recording action=" + action + " for adId=" + ad.id);

                final AdOperationManager adOperationManager = getAdTracker();

                // The direct send uses the caller's context, while the manager records
                // renderedEvent under Banner.
                AdUtils.sendAdAction(action, actionContext, ad.id);
                if (!CommonUtils.logIfFailed(AdOperationManager.isMainThread(), "Must execute Render tracking event on the main thread")) {
                    AppLog.logInfo(AdOperationManager.TAG + "Recording render for adId=" + ad.id);
                    adOperationManager.recordAction(ad, AdsModel.renderedEvent, TrackAdSlotKind.Banner, responseId);
                }

                break;
            }

            case LoadedAndRemovable: {
                // Already-flagged ads are skipped without a log; this action is sent only
                // directly, never through the manager.
                if (ad.isLoadedAndRemovable) {
                    break;
                }

                AppLog.logInfo(logPrefix + "Recording action=" + action + " for adId=" + ad.id);
                AdUtils.sendAdAction(action, TrackAdSlotKind.Banner, ad.id);
                break;
            }

            default: {
                // Any action without a case, such as Inserted, ends here and is logged as an
                // error.
                AppLog.logError(logPrefix + "Cannot record action=" + action);
                break;
            }
        }
	}

    /**
     * Reports the chat-list ad's insertion as a creative event through sendCreativeAd, passing the
     * success flag along.
     */
    public static void recordInsertion(ChatListAd ad, boolean success) throws IllegalStateException {
        switch (ClientAdAction.Inserted) {
            case Inserted:
                AdUtils.sendCreativeAd(ClientAdAction.Inserted, ad, success);
                break;
            default:
                AppLog.logError("%sCannot record action=%s", logPrefix, ClientAdAction.Inserted);
                break;
        }
    }

    /**
     * Sends Inserted through the cached sender, bypassing the dispatcher and its per-ad flags.
     */
    public static void recordInserted(final Ad ad, final TrackAdSlotKind actionContext, boolean success) throws IllegalStateException {
        AdUtils.sendAdActionCached(TrackAdAction.Inserted, actionContext, ad.id, success);
    }
}
