/*
 * Touch listener on the root view that hides the soft keyboard as soon as a touch starts.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.util.CommonUtils;

final class EditProfileRootTouchListener implements View.OnTouchListener {
    final EditProfileNameActivity activity;

    EditProfileRootTouchListener(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AppLog.logWarning("mOnRootTouchListener onTouch", EditProfileNameActivity.class);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideSoftKeyboard(this.activity, true);
        }
        // Returning false leaves the event unconsumed, so views below still receive the whole
        // gesture.
        return false;
    }
}
