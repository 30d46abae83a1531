/*
 * Hides the soft keyboard for the add-post screen first and then makes its emoticon picker
 * visible.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.util.CommonUtils;

final class ShowPostViewRunnable implements Runnable {
    final AddChannelPostActivity activity;

    ShowPostViewRunnable(AddChannelPostActivity addChannelPostActivity) {
        activity = addChannelPostActivity;
    }

    @Override
    public final void run() {
        CommonUtils.hideSoftKeyboard(activity, false);
        activity.emoticonPicker.setVisibility(View.VISIBLE);
    }
}
