/*
 * Touch handler for the report screen's root view that logs every touch and hides the soft
 * keyboard on the initial press.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class ReportProblemRootTouchListener implements View.OnTouchListener {
    final ReportProblemActivity activity;

    ReportProblemRootTouchListener(final ReportProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        AppLog.logGesture("mOnRootTouchListener onTouch", ReportProblemActivity.class);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideSoftKeyboard(activity, true);
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
