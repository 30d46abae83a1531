/*
 * Shows an ad's HTML in a WebView and tracks a video inside it when the ad has ready JS. It keeps
 * the ad's ready, error, pause and resume scripts and runs the ready and error checks through
 * evaluateJavascript on SDK 19 and later, or through JS alerts on older releases. The static
 * handlers below take those string results and set videoReady and videoError. They cancel the load
 * timeout once either result is known. Then they resume a video whose ready check is pending, or
 * remove an erroring ad and notify the listener. An on/off-screen monitor is started and stopped
 * with window attachment.
 */
package com.melralin.util;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.ads.Ad;
import com.melralin.ads.AdUtils;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.BbmWebView;

import java.lang.ref.WeakReference;

public final class AdWebView extends BbmWebView
{
    public String adId;

    /**
     * Shared by every AdWebView; posts and cancels the video timeout on the main looper.
     */
    private static final MainThreadExecutor mainExecutor = MainThreadExecutor.create();

    private Runnable timeoutRunnable;

    private final int timeoutMs = 120000;
    private final int pollIntervalMs = 1000;
    public String readyJs;
    public String errorJs;
    private String pauseJs;
    String resumeJs;
    public boolean loaded;
    public boolean hasVideo;
    public ObservableMonitor videoMonitor;
    private boolean shouldRetry;
    private final Handler handler;
    public boolean videoReady;
    public boolean videoError;
    private long startTime;
    public int errorCount;
    public boolean adLoaded;
    public boolean readyCheckPending;
    public int adPosition;

    /**
     * Held weakly so the view does not keep the listener reachable; stays null when the
     * constructor got none.
     */
    WeakReference<WebPageListener> listener;

    // Handles the result of the video error JS; an erroneous video ad is removed.
    static void onVideoErrorResult(AdWebView adWebView, String result)
    {
        // Anything other than the exact string "true", including null, is treated as no error.
        BbmLog.logDebug(new StringBuilder("AdWebView - adId ").append(adWebView.adId).append(" isVideoError = ").append(result));
        // Once an error is recorded, later results are ignored, so the ad is counted and removed
        // at most once.
        if (!adWebView.videoError)
        {
            if ("true".equals(result))
            {
                adWebView.videoError = true;
                adWebView.cancelTimeout();
            }
            else
            {
                adWebView.videoError = false;
            }

            if (adWebView.videoError)
            {
                BbmLog.logError("AdWebView - Video error detected. Removing error video ad " + adWebView.adId);
                // The monitor is stopped and dropped before the ad is removed, and the listener is
                // told last.
                if (adWebView.videoMonitor != null)
                {
                    adWebView.videoMonitor.stop();
                    adWebView.videoMonitor = null;
                }
                EventTracker tracker = Alaskaki.getEventTracker();
                tracker.adVideoErrors++;
                BbmLog.logInfo("Mixpanel Updated " + MetricName.AdVideoErrors + " to " + tracker.adVideoErrors);
                AdUtils.removeAd(adWebView.adId);
                if (adWebView.listener != null && adWebView.listener.get() != null)
                {
                    adWebView.listener.get().onVideoError(adWebView);
                }
            }
        }
    }

    // Handles the result of the video ready JS and resumes the video if a ready check was pending.
    static void onVideoReadyCheckResult(AdWebView adWebView, String result)
    {
        BbmLog.logDebug(new StringBuilder("AdWebView - adId ").append(adWebView.adId).append(" isVideoReady = ").append(result));
        // As with the error check, only the exact string "true" counts as ready.
        if ("true".equals(result))
        {
            adWebView.videoReady = true;
            adWebView.cancelTimeout();
        }
        else
        {
            adWebView.videoReady = false;
        }

        // Resumes only when a check was requested and not cancelled by pauseVideo; e.g. a "true"
        // result while readyCheckPending is false just records readiness.
        if (adWebView.videoReady && adWebView.readyCheckPending)
        {
            AppLog.trace();
            adWebView.loadUrl("javascript:" + adWebView.resumeJs);
            ConditionMonitor.watch(new BannerImpressionCondition(adWebView));
        }
        // Cleared whatever the result, so one requested check yields at most one resume.
        adWebView.readyCheckPending = false;
    }

    public final void setVideoAdOnOffScreenMonitorAndActivate(ObservableMonitor videoAdOnOffScreenMonitor)
    {
        // The old monitor is stopped first, so no more than one monitor runs for this view.
        if (videoMonitor != null)
        {
            videoMonitor.stop();
            videoMonitor = null;
        }

        if (videoAdOnOffScreenMonitor != null)
        {
            videoMonitor = videoAdOnOffScreenMonitor;

            videoMonitor.start();
        }

        else if (hasVideo)
        {
            // A null monitor is only expected for ads without video; this case just logs.
            BbmLog.logError("Expected non-null videoAdOnOffScreenMonitor for video ad " + adId);
        }
    }

    public AdWebView(Context context, Ad ad, WebPageListener listener)
    {
        super(context);

        this.shouldRetry = false;
        this.handler = new Handler();
        this.startTime = 0L;

        if (listener != null)
        {
            this.listener = new WeakReference(listener);
        }
        // bindAd runs before the settings below and may already schedule the video timeout.
        bindAd(ad);
        this.setIsTextEditor(false);
        this.getSettings().setJavaScriptEnabled(true);

        this.getSettings().setSupportZoom(false);
        this.getSettings().setDisplayZoomControls(false);

        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setId(R.id.ad_webview_layout);
        // From SDK 19 the view renders in software. Below 19 a chrome client is installed instead,
        // and it receives the alert-based results that checkVideoAdReady produces there.
        if (CommonUtils.isSdk19OrLater())
        {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (!CommonUtils.isSdk19OrLater())
        {
            this.setWebChromeClient(new VideoAdWebChromeClient(this));
        }
    }

    public final void bindAd(Ad ad)
    {
        // adId is stored even when blank, but a blank id returns before any other field is reset.
        this.adId = ad.id;
        if (ad.visibility == TriState.MAYBE)
        {
            BbmLog.logError("AdWebView - Unexpected ad Existence.MAYBE");
        }

        if (StringUtils.isBlank(this.adId))
        {
            BbmLog.logError("AdWebView - Unexpected ad with an invalid ad id. This should never happen.");
            return;
        }
        else
        {
            // Flags from a previously bound ad are cleared so they do not carry over to this one.
            videoReady = false;
            videoError = false;
            readyCheckPending = false;

            // Cancelling before scheduling keeps at most one timeout pending per view.
            cancelTimeout();

            if (AdUtils.hasReadyJs(ad))
            {
                this.hasVideo = true;
                this.readyJs = ad.nonNativeContent.optString("readyJs", "");
                this.errorJs = ad.nonNativeContent.optString("errorJs", "");
                this.pauseJs = AdUtils.getActionJs(ad, "Pause");
                this.resumeJs = AdUtils.getActionJs(ad, "Resume");
                timeoutRunnable = new VideoTimeoutTask(this);
                // Fires after 60 seconds unless a ready or error result calls cancelTimeout first.
                mainExecutor.postDelayed(timeoutRunnable, 60 * 1000);
            }
            else
            {
                // Ads without ready JS get empty scripts, which checkVideoAdReady treats as
                // nothing to check.
                this.hasVideo = false;
                this.readyJs = "";
                this.errorJs = "";
                this.pauseJs = "";
                this.resumeJs = "";
            }

            this.loaded = false;
            adLoaded = false;
        }
    }

    public final void cancelTimeout()
    {
        // Nulled after cancelling, so repeated calls do nothing.
        if (timeoutRunnable != null)
        {
            mainExecutor.cancel(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    @Override
    public final void loadData(String data, String mimeType, String encoding)
    {
        super.loadData(data, mimeType, encoding);

        // Set only after the base load call returns.
        loaded = true;
    }

    @Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Restarts the monitor that was stopped but kept on the last detach.
        if (hasVideo && videoMonitor != null)
        {
            videoMonitor.start();
        }
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        if (hasVideo)
        {
            // Pausing also clears readyCheckPending; the monitor is stopped but kept so
            // reattaching restarts it.
            pauseVideo();

            if (videoMonitor != null)
            {
                videoMonitor.stop();
            }
        }
    }

    public final void pauseVideo()
    {
        // Cleared first so a ready result still in flight cannot resume the video just paused.
        readyCheckPending = false;
        loadUrl("javascript:" + pauseJs);
    }

    public final void checkVideoAdReady()
    {
        if (videoError)
        {
            BbmLog.logDebug(new StringBuilder().append("AdWebView - Ignoring checkVideoAdReady since video ad ").append(adId).append(" has error"));
            return;
        }

        if ((readyJs == null) || (readyJs.length() == 0))
        {
            BbmLog.logDebug(new StringBuilder().append("AdWebView - Ignoring checkVideoAdReady since video ad ").append(adId).append(" has no video ready JS"));
            return;
        }

        BbmLog.logDebug(new StringBuilder().append("AdWebView - checking video ad ready ").append(adId));

        // evaluateJavascript is unavailable below SDK 19, so each script's value is stringified
        // into an alert with a label; e.g. errorJs "v.err()" becomes
        // javascript:alert("isVideoError="+v.err().toString()).
        if (!CommonUtils.isSdk19OrLater())
        {
            loadUrl(new StringBuilder().append("javascript:alert(\"isVideoError=\"+").append(errorJs).append(".toString())").toString());
            loadUrl(new StringBuilder().append("javascript:alert(\"isVideoReady_CheckCallback=\"+").append(readyJs).append(".toString())").toString());
        }
        else
        {
            // The error script is run before the ready script; both report asynchronously through
            // their callbacks.
            this.evaluateJavascript(errorJs, new WebTitleCallback(this));
            this.evaluateJavascript(readyJs, new JavascriptResultCallback(this));
        }
    }

    // Handles the result of the video ready JS without resuming the video.
    static void onVideoReadyResult(AdWebView adWebView, String result)
    {
        BbmLog.logDebug(new StringBuilder("AdWebView - adId ").append(adWebView.adId).append(" isVideoReady = ").append(result));
        // Same test as onVideoReadyCheckResult, but it never resumes the video and leaves
        // readyCheckPending unchanged.
        if ("true".equals(result))
        {
            adWebView.videoReady = true;
            adWebView.cancelTimeout();
        }
        else
        {
            adWebView.videoReady = false;
        }
    }
}
