/*
 * Touch listener that treats a finger lift over the restore icon, which the name text watcher
 * places on the right of the field, as a revert that puts pendingName back into the field.
 */
package com.melralin.ui.activities;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.melralin.AppLog;

final class EditProfileRevertTouchListener implements View.OnTouchListener {
    final EditProfileNameActivity activity;

    EditProfileRevertTouchListener(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // the restore icon is the right compound drawable
            Drawable drawable = this.activity.displayNameEdit.getCompoundDrawables()[2];
            // The lift counts only if its raw x is at or beyond the field's right edge minus the
            // icon width; with a right edge of 500 and an icon 48 wide, x must be at least 452.
            if (drawable != null && motionEvent.getRawX() >= ((float) (this.activity.displayNameEdit.getRight() - drawable.getBounds().width()))) {
                AppLog.logWarning("revert nickname clicked", EditProfileNameActivity.class);
                this.activity.displayNameEdit.setText(this.activity.pendingName);
                // Moves the cursor to the end of the restored text.
                this.activity.displayNameEdit.setSelection(this.activity.pendingName.length());
                return true;
            }
        }
        // Any other touch returns false, so the field still handles it normally.
        return false;
    }
}
