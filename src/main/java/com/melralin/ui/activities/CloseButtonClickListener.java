/*
 * Close-button handler for the subscription confirmation screen: it logs the tap as a gesture
 * under AppSubscriptionConfirmationActivity and then finishes that activity.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.BbmLog;

final class CloseButtonClickListener implements View.OnClickListener {
    final AppSubscriptionConfirmationActivity activity;

    CloseButtonClickListener(AppSubscriptionConfirmationActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
      BbmLog.logGesture("Close button clicked", AppSubscriptionConfirmationActivity.class);
      activity.finish();
    }
  }
