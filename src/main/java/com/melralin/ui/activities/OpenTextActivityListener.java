/*
 * Opens GenericTextActivity on click. The intent is built with the application context but started
 * from the activity, so the new screen joins the activity's own task without extra flags.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.Alaskaki;

final class OpenTextActivityListener implements View.OnClickListener {

    final CustomPinSubscriptionActivity activity;

    OpenTextActivityListener(final CustomPinSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent showGenericTextActivity = new Intent(
                Alaskaki.getInstance().getApplicationContext(),
                GenericTextActivity.class);

        activity.startActivity(showGenericTextActivity);
    }
}
