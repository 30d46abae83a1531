/*
 * Handles the toolbar's negative button on SetAsActivity: it logs the tap as a gesture, sets
 * RESULT_CANCELED, and finishes.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.view.View;

import com.melralin.AppLog;

final class SetAsCancelListener implements View.OnClickListener {
    final SetAsActivity activity;

    SetAsCancelListener(SetAsActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("mButtonToolbar NegativeButton Clicked", SetAsActivity.class);
        // The caller sees a cancellation rather than no result.
        this.activity.setResult(Activity.RESULT_CANCELED);
        // setResult has to come before finish for the result to reach the caller.
        this.activity.finish();
        return;
    }
}
