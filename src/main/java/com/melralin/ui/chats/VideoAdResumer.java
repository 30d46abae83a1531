/*
 * Decides from the ad view's screen position relative to the list whether its video ad should
 * pause or start a resume check. It takes the list bounds from the owner's adCoordinator, pauses
 * when the view lies outside them, and, when enough of the view is visible, asks the ad web view
 * through JavaScript whether it has an error and whether it is ready.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.AdWebView;
import com.melralin.util.CommonUtils;
import com.melralin.util.WebTitleCallback;
import com.melralin.util.StringValueCallback;

final class VideoAdResumer extends ObservableMonitor {

    final View view;
    final AdWebView videoWebView;
    final FeedItemHolder itemHolder;
    final FeedListAdapter owner;

    VideoAdResumer(FeedListAdapter owner, View view, AdWebView videoWebView, FeedItemHolder itemHolder) {
        super((byte) 0);
        this.owner = owner;
        this.view = view;
        this.videoWebView = videoWebView;
        this.itemHolder = itemHolder;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // A fragment that exists but reports not ready stops the whole check; with no reference or
        // a cleared one the check goes on, and the referent must implement VideoReadiness or the
        // cast fails.
        if (owner.fragmentRef != null) {
            Object fragment = owner.fragmentRef.get();
            if (fragment != null && !((VideoReadiness) fragment).isReady()) {
                return;
            }
        }
        int listViewTop = owner.adCoordinator.getTop2();
        int listViewBottom = owner.adCoordinator.getBottom();
        int listViewHeight = listViewBottom - listViewTop;
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewTop = location[1];
        int viewHeight = view.getHeight();
        int viewBottom = viewTop + viewHeight;
        // Visible height clips the view to the list: with the list at 100..900 and a view at 700
        // of height 400, 200 pixels show, equal to 400 / 2, so it resumes; at 750 only 150 show
        // and neither branch runs. A view taller than the list resumes once it covers the list's
        // full 800.
        int viewVisibleTop = Math.max(viewTop, listViewTop);
        int viewVisibleBottom = Math.min(viewBottom, listViewBottom);
        int viewVisibleHeight = viewVisibleBottom - viewVisibleTop;
        // Pause while the ad is off screen; resume once at least half of it (or the whole list height) is visible
        if (!view.isDirty() && !videoWebView.isDirty()
                && ((viewTop == 0 && location[0] == 0)
                        || viewBottom <= listViewTop || viewTop >= listViewBottom)) {
            // A view reported at screen origin (0,0) is treated as off screen, like one wholly
            // above or below the list.
            videoWebView.pauseVideo();
            BbmLog.init();
        } else if (!view.isDirty() && !videoWebView.isDirty() && viewVisibleHeight > 0
                && (viewVisibleHeight >= viewHeight / 2 || (viewVisibleHeight == listViewHeight))) {
            BbmLog.init();
            AdWebView webView = videoWebView;
            int position = itemHolder.position;
            // An ad flagged with videoError gets no readiness check.
            if (webView.videoError) {
                new StringBuilder("AdWebView - Ignoring resumeVideoAdIfReady since video ad ").append(webView.adId)
                        .append(" has error");
                BbmLog.init();
            } else {
                BbmLog.init();
                webView.adPosition = position;
                webView.readyCheckPending = true;
                // evaluateJavascript exists only from API 19, so older versions run the same
                // errorJs and readyJs expressions through javascript: URLs, and each result comes
                // back as alert text prefixed with isVideoError= or isVideoReady_ResumeCallback=.
                if (!CommonUtils.isSdk19OrLater()) {
                    webView.loadUrl("javascript:alert(\"isVideoError=\"+" + webView.errorJs + ".toString())");
                    webView.loadUrl("javascript:alert(\"isVideoReady_ResumeCallback=\"+" + webView.readyJs + ".toString())");
                } else {
                    webView.evaluateJavascript(webView.errorJs, new WebTitleCallback(webView));
                    webView.evaluateJavascript(webView.readyJs, new StringValueCallback(webView));
                }
            }
        }
    }
}
