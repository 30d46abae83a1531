/*
 * Runs when a purchase takes too long. On an attached fragment it shows the info container and
 * progress bar, sets the long-wait message and records the app id as the timeout on the
 * subscription tracker.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.telemetry.SubscriptionTracker;
import com.melralin.telemetry.EventTracker;

final class PurchaseTimeoutRunnable implements Runnable {
    final AppDetailsFragment fragment;

    PurchaseTimeoutRunnable(AppDetailsFragment AppDetailsFragment) {
        fragment = AppDetailsFragment;
    }

    public final void run() {
        // Views are only touched while the fragment is attached, so a late timeout after removal
        // does nothing.
        if (fragment.isAdded() && fragment.isDetached() == false) {
            fragment.infoContainer.setVisibility(View.VISIBLE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.longWaitView.setText(fragment.getResources().getString(R.string.sticker_store_purchase_taking_longer_than_expected));
            EventTracker tracker = Alaskaki.getEventTracker();
            String appId = fragment.appId;
            SubscriptionTracker event = tracker.getSubscriptionTracker();
            // A null subscription tracker throws here and is logged, and the UI changes above stay
            // in place.
            try {
                event.timeOut = appId;
            } catch (NullPointerException e) {
                AppLog.logError(e);
            }
        }
    }
}
