/*
 * Editor action handler for the name field that saves the profile when the keyboard reports the
 * done action or an enter key press.
 */
package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditProfileEditorActionListener implements TextView.OnEditorActionListener {
    final EditProfileNameActivity activity;

    EditProfileEditorActionListener(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME "done" action or the enter key
        if (i != EditorInfo.IME_ACTION_DONE && (i != EditorInfo.IME_NULL || keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            // Other actions return false, leaving the keyboard's default handling in place.
            return false;
        }
        // Returning true after saving marks the action as consumed.
        this.activity.saveProfile();
        return true;
    }
}
