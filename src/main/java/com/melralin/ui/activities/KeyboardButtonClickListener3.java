/*
 * Switches from the emoticon picker back to typing: logs the tap, hides the picker and shows the
 * emoticon button area again so the picker can be reopened.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class KeyboardButtonClickListener3 implements View.OnClickListener {

    final EditProfileNameActivity activity;

    KeyboardButtonClickListener3(final EditProfileNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        AppLog.logGesture("mKeyboardButtonArea Clicked", EditProfileNameActivity.class);
        activity.hideEmoticonPicker();
        activity.emoticonButtonArea.setVisibility(View.VISIBLE);
    }
}
