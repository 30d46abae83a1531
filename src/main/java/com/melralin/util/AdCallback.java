package com.melralin.util;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melralin.BbmLog;
import com.melralin.ads.Ad;

import java.util.ArrayList;
import java.util.List;

/**
 * The pool of the web views that show web ads, one per ad id. A view is made and its ad's html
 * loaded the first time the ad is asked for, ahead of showing it or when it is shown; the pool
 * hears when its page has loaded and drops a view whose video fails.
 */
public final class AdCallback implements WebPageListener {

    public static final String TAG = "AdWebViewPool: ";

    public final List<AdWebView> views = new ArrayList<AdWebView>();

    private final Context context;

    public AdCallback(Context context) {
        this.context = context;
    }

    /**
     * The pooled web view of the ad, made and loaded if the pool has none. A view asked for to be
     * shown (preloading false) is taken out of the container it was shown in before. The view keeps
     * the feed position it was last asked for at.
     */
    public AdWebView getAdWebView(Ad ad, boolean preloading, int position) {
        for (AdWebView view : views) {
            if (ad.id != null && ad.id.equals(view.adId)) {
                if (!preloading) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    view.adPosition = position;
                }
                return view;
            }
        }
        BbmLog.logDebug(TAG + "creating web view for adId=" + ad.id + " at position " + position);
        AdWebView view = new AdWebView(context, ad, this);
        view.adPosition = position;
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.loadData(ad.nonNativeContent == null ? "" : ad.nonNativeContent.optString("html", ""), "text/html", "UTF-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.postVisualStateCallback(0, new AdPageLoadedCallback(this, view));
        }
        views.add(view);
        return view;
    }

    /**
     * True while the pool's web view of the ad has not finished loading its page.
     */
    public boolean isAdLoading(String adId) {
        for (AdWebView view : views) {
            if (adId != null && adId.equals(view.adId)) {
                return !view.adLoaded;
            }
        }
        return false;
    }

    /**
     * True while any of the pool's (video) ad web views has not finished loading its page.
     */
    public boolean isVideoAdLoading() {
        for (AdWebView view : views) {
            if (!view.adLoaded) {
                return true;
            }
        }
        return false;
    }

    /** Empties the pool. */
    public void reset() {
        views.clear();
    }

    @Override
    public void onPageLoaded(AdWebView adWebView) {
        adWebView.adLoaded = true;
    }

    @Override
    public void onVideoError(AdWebView adWebView) {
        views.remove(adWebView);
    }
}
