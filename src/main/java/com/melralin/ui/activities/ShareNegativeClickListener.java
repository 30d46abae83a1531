/*
 * Toolbar negative button of the share to feed screen. It logs the tap, sets the cancelled result
 * and finishes the activity.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.view.View;

import com.melralin.BbmLog;

final class ShareNegativeClickListener implements View.OnClickListener
{
    final ShareToFeedActivity activity;
    
    ShareNegativeClickListener(final ShareToFeedActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        BbmLog.logGesture("buttonToolbar Negative Button Clicked", ShareToFeedActivity.class);
        // The caller sees the share as cancelled.
        this.activity.setResult(Activity.RESULT_CANCELED);
        // The result is set before finish so that the caller receives it.
        this.activity.finish();
    }
}
