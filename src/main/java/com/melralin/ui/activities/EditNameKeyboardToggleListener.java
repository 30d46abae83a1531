/*
 * Click handler for the keyboard/emoticon button. It reads emoticonsVisible and passes the
 * opposite to onEmoticonToggle, so a visible picker gets false and a hidden one gets true.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class EditNameKeyboardToggleListener implements View.OnClickListener {
    final EditProfileNameActivity activity;

    EditNameKeyboardToggleListener(EditProfileNameActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logWarning("mKeyboardButton Clicked", EditProfileNameActivity.class);
        if (this.activity.emoticonsVisible) {
            this.activity.onEmoticonToggle(false);
        } else {
            this.activity.onEmoticonToggle(true);
        }
    }
}
