/*
 * Keyboard action handler for the profile editor. The Send action calls
 * ViewProfileActivity.access$5200 and consumes the event. Every other action returns false, so
 * default handling still runs.
 */
package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ProfileEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            ViewProfileActivity.access$5200(this.activity);
            return true;
        } else {
            return false;
        }
    }

    // Members
    final ViewProfileActivity activity;

    ProfileEditorActionListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }
}
