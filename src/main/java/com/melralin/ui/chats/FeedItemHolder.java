/*
 * Mutable holder for one feed row's views and bound state, with public fields and no logic.
 * ActionButtonBinder toggles and labels its actionButton, and VideoAdResumer copies its position
 * into the ad web view before a readiness check, so position should hold the index of the row the
 * holder is bound to.
 */
package com.melralin.ui.chats;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.ads.Ad;
import com.melralin.ads.AdImageHelper;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.banner.ScrollImpressionTracker;
import com.melralin.ui.ObservingImageView;

public final class FeedItemHolder {
    public Ad ad;
    public TextView titleText;
    public ActionButtonBinder actionBinder;
    public AdImageHelper imageHelper;
    public ScrollImpressionTracker impressionTracker;
    public TextView sponsoredTypeText;

    public ScrollImpressionTracker adView;
    public Ad adInfo;
    public AdImageHelper actionInfo;
    public RelativeLayout container;
    public ObservableMonitor task;
    public ProgressBar progressBar;
    public Button actionButton;
    public ObservingImageView photo;
    public ObservingImageView avatar;
    public TextView nameText;
    public TextView dateText;
    public TextView bodyText;
    public TextView footerText;
    public int position;
}
