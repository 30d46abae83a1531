/*
 * Toggles the emoticon picker by reading the activity's emoticonsVisible flag and asking
 * onEmoticonToggle for the opposite state, so a visible picker closes and a hidden one opens.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class EmoticonButtonClickListener2 implements View.OnClickListener {

    final EditProfileNameActivity activity;

    EmoticonButtonClickListener2(final EditProfileNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("emoticonButton Clicked", EditProfileNameActivity.class);
        if (activity.emoticonsVisible) {
            activity.onEmoticonToggle(false);
        } else {
            activity.onEmoticonToggle(true);
        }
    }
}
