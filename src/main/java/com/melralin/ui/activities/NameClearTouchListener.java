/*
 * Restores the original description when a finger is lifted on the right-hand compound drawable of
 * the description field. Every other touch is left unconsumed, so normal editing still works.
 */
package com.melralin.ui.activities;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.melralin.AppLog;

final class NameClearTouchListener implements View.OnTouchListener {

    final EditProfileNameActivity activity;

    NameClearTouchListener(final EditProfileNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            // Right-hand compound drawable
            final Drawable dRight = activity.descriptionEdit.getCompoundDrawables()[2];

            // The tap counts when its screen x reaches the right edge of displayNameEdit minus the
            // icon width; for example, a right edge of 1000 with a 48-pixel icon accepts x from
            // 952 upward.
            if (dRight != null && event.getRawX() >= (activity.displayNameEdit.getRight() - dRight.getBounds().width())) {
                AppLog.logGesture("revert nickname clicked", EditProfileNameActivity.class);
                activity.descriptionEdit.setText(activity.originalDescription);
                // Moves the cursor after the restored text, and returning true consumes the touch
                // so the field does not also handle it.
                activity.descriptionEdit.setSelection(activity.originalDescription.length());
                return true;
            }
        }
        return false;
    }
}
