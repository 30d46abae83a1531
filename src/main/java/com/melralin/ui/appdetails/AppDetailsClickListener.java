/*
 * Handles a tap on the update-subscription link of the confirmation screen. It reopens the app
 * details screen for the same app id, asks that screen to go straight to purchase, and finishes
 * the current activity.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.melralin.ui.activities.AppDetailsActivity;

final class AppDetailsClickListener implements OnClickListener {
    final SubscriptionConfirmationFragment fragment;

    AppDetailsClickListener(SubscriptionConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A detached fragment returns null here, and then the tap does nothing at all.
        final Activity activity = fragment.getActivity();
        if (activity != null) {
            final Intent intent = new Intent(fragment.getActivity(), AppDetailsActivity.class);
            intent.putExtra("app_id", fragment.appId);
            intent.putExtra("gotoPurchase", true);
            activity.finish();
            fragment.startActivity(intent);
        }
    }
}
