/*
 * Hides the soft keyboard when a touch starts anywhere on the root view of BroadcastActivity.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class BroadcastRootTouchListener implements View.OnTouchListener {
    final BroadcastActivity activity;

    BroadcastRootTouchListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppLog.logGesture("mOnRootTouchListener onTouch", BroadcastActivity.class);
        // Only ACTION_DOWN acts, so the move and lift events of the same gesture do not hide the
        // keyboard again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideSoftKeyboard(activity, true);
        }
        // Returning false leaves the touch unconsumed, so child views still receive it.
        return false;
    }
}
