/*
 * Toggles the emoticon picker of a broadcast screen on each button tap. The activity's
 * emoticonVisible flag decides whether the picker is hidden or shown.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class EmoticonButtonClickListener implements View.OnClickListener {

    final BroadcastActivity activity;

    EmoticonButtonClickListener(final BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        AppLog.logGesture("mEmoticonButton Clicked",
                BroadcastActivity.class);
        // A visible picker is hidden (false) and a hidden one is shown (true), so every tap flips
        // the state.
        if (activity.emoticonVisible) {
            BroadcastActivity.toggleEmoticonPicker(activity, false);
        }
        else {
            BroadcastActivity.toggleEmoticonPicker(activity, true);
        }
    }
}
