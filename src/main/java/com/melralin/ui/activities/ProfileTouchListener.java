/*
 * Touch handler for the profile screen. On finger down it dismisses personalStatusBar, hides the
 * soft keyboard and calls access$2800 with false.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.util.CommonUtils;

final class ProfileTouchListener implements View.OnTouchListener {

    ProfileTouchListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final boolean onTouch(View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.personalStatusBar.dismiss();
                CommonUtils.hideSoftKeyboard(this.activity, true);
                ViewProfileActivity.access$2800(this.activity, false);
            // ACTION_DOWN falls through to here, so every event returns false and the touch still
            // reaches the view's other handling.
            default:
                return false;
        }
    }

    // Members
    final ViewProfileActivity activity;
}
