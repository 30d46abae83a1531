package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditProfileEditorActionListener implements TextView.OnEditorActionListener {
    final EditProfileNameActivity activity;

    EditProfileEditorActionListener(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME "done" action or the enter key
        if (i != 6 && (i != 0 || keyEvent == null || keyEvent.getKeyCode() != 66)) {
            // Other actions are not consumed, so the editor keeps its default handling.
            return false;
        }
        // Returning true consumes the action after saving.
        this.activity.saveProfile();
        return true;
    }
}
