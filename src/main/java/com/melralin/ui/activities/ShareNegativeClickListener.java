package com.melralin.ui.activities;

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
        // Result code 0 is Activity.RESULT_CANCELED, so the caller sees the share as cancelled.
        this.activity.setResult(0);
        this.activity.finish();
    }
}
