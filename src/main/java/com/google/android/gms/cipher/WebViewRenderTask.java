/*
 * Base for rendering an ad in a WebView on the UI thread and reporting at most one result. call
 * posts a timeout and then starts rendering. Whichever comes first, onLoadFinished or cancel
 * (called directly or by the timeout), flips running from true to false and reports; a later
 * caller sees false and does nothing. Reporting builds an AdResult from the stored response and
 * hands it to the result receiver, after which the pending timeout is removed.
 */
package com.google.android.gms.cipher;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.common.internal.ThreadChecks;

import java.util.concurrent.atomic.AtomicBoolean;

@AdsInternal
public abstract class WebViewRenderTask implements CancellableTask, WebViewLoadListener {
    private Runnable timeoutRunnable;
    protected final Object lock = new Object();
    /**
     * Starts true and is cleared with getAndSet, so only the first of onLoadFinished and cancel
     * gets to report. The timeout checks it before cancelling.
     */
    AtomicBoolean running = new AtomicBoolean(true);
    protected final Context context;
    protected final AdLoadContext loadContext;
    /**
     * Initialised from the load context's response. reportResult replaces it with an error
     * response whenever the code is not -2.
     */
    protected AdResponseParcel response;
    protected final AdWebView webView;
    protected final AdResultReceiver resultReceiver;

    /**
     * Called only after running has been cleared. With code -1, response becomes new
     * AdResponseParcel(-1, refreshInterval), and body, URLs and the other fields are then read
     * from that error response rather than from the original one.
     */
    protected void reportResult(int errorCode) {
        // -2 means the load succeeded; any other code replaces the response with an error response
        if (errorCode != -2) {
            response = new AdResponseParcel(errorCode, response.refreshInterval);
        }
        webView.finishRendering();
        AdResultReceiver receiver = this.resultReceiver;
        AdRequestInfoParcel requestInfo = loadContext.requestInfo;
        receiver.onAdResult(new AdResult(requestInfo.adRequest, webView, response.body, errorCode, response.clickUrls, response.impressionUrls, response.manualImpressionUrls, response.refreshInterval, requestInfo.adSize, response.orientation, null, null, null, null, null, response.passbackUrl, loadContext.adConfig, response.debugDialog, loadContext.sizeOverride,
                response.activeViewJson, response.customRenderingAllowed, loadContext.loadTime, null, response.contentUrlOptedOut, response.safeBrowsingReport, response.rewardItem, response.clientVersion));
    }

    /**
     * Must run on the UI thread, as checkUiThread asserts. timeoutRunnable is assigned before
     * startRendering so that onLoadFinished, if it fires during rendering, can remove it. With a
     * flag value of 10000, for example, the task is cancelled after ten seconds unless loading
     * finished first.
     */
    @Override
    public final Object call() {
        ThreadChecks.checkUiThread("Webview render task needs to be called on UI thread.");
        this.timeoutRunnable = new RenderTimeoutRunnable(this);
        Handler handler = UiThread.handler;
        Runnable runnable = this.timeoutRunnable;
        Flag<Long> timeoutFlag = Flags.webViewRenderTimeout;
        handler.postDelayed(runnable, com.google.android.gms.ads.internal.AdServices.flagValues().get(timeoutFlag).longValue());
        startRendering();
        return null;
    }

    protected WebViewRenderTask(Context context, AdLoadContext loadContext, AdWebView webView, AdResultReceiver resultReceiver) {
        this.context = context;
        this.loadContext = loadContext;
        response = this.loadContext.response;
        this.webView = webView;
        this.resultReceiver = resultReceiver;
    }

    protected abstract void startRendering();

    @Override
    public final void onLoadFinished(AdWebView loadedView, boolean success) {
        AdLog.debug("WebView finished loading.");
        // getAndSet checks and clears the flag in one atomic step, so a later timeout or cancel
        // finds false. A failed load reports -1; a successful one reports getLoadedResultCode,
        // which is -2 unless a subclass overrides it.
        if (running.getAndSet(false)) {
            reportResult(success ? getLoadedResultCode() : -1);
            UiThread.handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Subclasses may override this for a successful load. Any value other than -2 makes
     * reportResult swap in an error response.
     */
    protected int getLoadedResultCode() {
        return -2;
    }

    @Override
    public void cancel() {
        // Acts only if the task was still running: it stops the WebView, releases it through
        // WebViewUtils, reports -1 and removes the pending timeout. When the timeout itself called
        // cancel, removing the callback is a no-op.
        if (running.getAndSet(false)) {
            webView.stopLoading();
            com.google.android.gms.ads.internal.AdServices.webViewUtils();
            WebViewUtils.release(webView);
            reportResult(-1);
            UiThread.handler.removeCallbacks(timeoutRunnable);
        }
    }
}
