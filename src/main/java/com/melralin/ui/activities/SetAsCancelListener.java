package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

/**
 * Toolbar cancel button handler.
 */
final class SetAsCancelListener implements View.OnClickListener {
    final SetAsActivity activity;

    SetAsCancelListener(SetAsActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logGesture("mButtonToolbar NegativeButton Clicked", SetAsActivity.class);
        // Result 0 is RESULT_CANCELED, so the caller sees a cancellation rather than no result.
        this.activity.setResult(0);
        this.activity.finish();
        return;
    }
}
