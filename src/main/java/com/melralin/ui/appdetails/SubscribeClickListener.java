/*
 * Handles the buy button. It disables the button, and if a subscription record was found it opens
 * the app details screen and asks it to go to purchase. The hosting activity is finished either
 * way.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.melralin.AppLog;
import com.melralin.ui.activities.AppDetailsActivity;

final class SubscribeClickListener implements OnClickListener {
    final SubscriptionConfirmationFragment fragment;

    SubscribeClickListener(SubscriptionConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("Subscribe Button clicked", SubscriptionConfirmationFragment.class);
        // Disabled at once, so a second tap before the activity closes does nothing.
        fragment.buyButton.setEnabled(false);
        // With no subscription record the tap only closes the screen.
        if (fragment.subscription != null) {
            final Intent intent = new Intent(fragment.getActivity(), AppDetailsActivity.class);
            intent.putExtra("app_id", fragment.appId);
            intent.putExtra("gotoPurchase", true);
            fragment.startActivity(intent);
        }
        fragment.getActivity().finish();
    }
}
