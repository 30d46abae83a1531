/*
 * Sends a hide-ad event for the interstitial slot with the ad id of the activity that is held by
 * the refresh task that created it.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.ads.AdRepository;
import com.melralin.ads.DefaultAttributionTask;
import com.melralin.ads.HideAdSlotKind;

final class InterstitialInviteRunnable implements Runnable {
    final SponsoredAdRefreshTask task;

    InterstitialInviteRunnable(SponsoredAdRefreshTask task) {
        this.task = task;
    }

    /**
     * The ad id is read when run executes, not when the runnable is built.
     */
    public void run() {
        ((AdRepository) Alaskaki.getConversationModel()).sendEvent(
                DefaultAttributionTask.createHideAd(
                        HideAdSlotKind.Interstitial,
                        this.task.activity.adId));
    }
}
