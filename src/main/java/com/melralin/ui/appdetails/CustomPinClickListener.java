/*
 * Opens the custom pin subscription screen when the pin prompt is tapped. It reaches the fragment
 * through the status update task that created it, which attaches it only when the user has no
 * custom pin.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.melralin.ui.activities.CustomPinSubscriptionActivity;

final class CustomPinClickListener implements OnClickListener {
    final SubscriptionStatusUpdateTask statusTask;

    CustomPinClickListener(SubscriptionStatusUpdateTask statusTask) {
        this.statusTask = statusTask;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(statusTask.fragment.getActivity(), CustomPinSubscriptionActivity.class);
        statusTask.fragment.startActivity(intent);
    }
}
