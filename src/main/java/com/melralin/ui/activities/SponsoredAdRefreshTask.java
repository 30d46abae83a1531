/*
 * Refreshes the sponsored ad screen on each evaluation. It reloads adData by adId and waits while
 * visibility is unknown. It covers the screen when the ad is gone or expired, and otherwise fills
 * in the image, header, title and description. It also sets the finish callback, so a hide-ad
 * event is queued only for invite ads opened in INVITE mode.
 */
package com.melralin.ui.activities;

import android.gesture.GestureOverlayView;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.ads.AdOpportunityType;
import com.melralin.ads.AdRepository;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.AdNotPresentInfo;
import com.melralin.ui.BackPressClickListener;
import com.melralin.util.TriState;

final class SponsoredAdRefreshTask extends ObservableMonitor {
  final SponsoredAdActivity activity;

  SponsoredAdRefreshTask(SponsoredAdActivity activity) {
    super((byte) 0);
    this.activity = activity;
  }

  @Override
  protected void evaluate() {
    // adData is replaced on every pass, so the click listeners and the join monitor read the
    // latest ad.
    activity.adData = ((AdRepository) Alaskaki.getConversationModel()).getAd(activity.adId);
    if (activity.adData.visibility == TriState.MAYBE) {
      // Ad state is not known yet.
      return;
    }
    // expiryTime is compared in seconds: a currentTimeMillis of 5,000,500 becomes 5,000, so an ad
    // with an expiryTime of 4,999 counts as expired.
    if (activity.adData.visibility == TriState.NO || activity.adData.expiryTime < (System.currentTimeMillis() / 1000)) {
      // The ad is gone or expired: cover the screen with a blocking overlay.
      AdNotPresentInfo info = activity.interstitialLayout;
      // Looking for the overlay's text view keeps repeated passes from stacking a second overlay.
      if (info.activity.findViewById(R.id.view_block_overlay_text) != null) {
        // The overlay is already shown.
        return;
      }
      View overlay = ((LayoutInflater) info.activity.getApplicationContext().getSystemService("layout_inflater"))
          .inflate(R.layout.view_block_overlay, null);
      GestureOverlayView gestureView = (GestureOverlayView) overlay.findViewById(R.id.gestureOverlayView);
      if (gestureView != null) {
        // A tap on the overlay goes through BackPressClickListener with the not-present info.
        gestureView.setOnClickListener(new BackPressClickListener(info));
      }
      ((ViewGroup) info.activity.findViewById(android.R.id.content)).addView(overlay,
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      ((TextView) overlay.findViewById(R.id.view_block_overlay_text))
          .setText(info.activity.getResources().getString(info.messageResId));
      info.activity.getWindow().setSoftInputMode(6);
      return;
    }

    // Image and texts are set again on every pass, so a later change to the ad shows up.
    activity.imageLoader.loadImage(activity.adData.interstitial.optString("interstitialImage"), activity.interstitialImage);
    activity.headerText.setText(activity.adData.interstitial.optString("interstitialHeader"));
    activity.headerText.setTypeface(null, Typeface.BOLD);
    activity.toolbar.setTitle(activity.adData.header);
    // The launch mode comes from the extra written by ActivityLaunchMode.putInto and reads as NONE
    // when absent.
    ActivityLaunchMode launchMode = ActivityLaunchMode.fromIntent(activity.getIntent());

    if (activity.adData.type == AdOpportunityType.Invite && launchMode == ActivityLaunchMode.INVITE) {
      activity.finishCallback = new InterstitialInviteRunnable(this);
    } else {
      // Any other combination clears the callback, so one set on an earlier pass does not linger.
      activity.finishCallback = null;
    }

    activity.descriptionText.setText(activity.adData.interstitial.optString("interstitialDescription"));
  }
}
