/*
 * Hides the activity's emoticon picker, then opens the soft keyboard. It changes view visibility,
 * so it must run on the UI thread.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.util.CommonUtils;

final class HideStatusRunnable implements Runnable {
    final AddChannelPostActivity activity;

    HideStatusRunnable( final AddChannelPostActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.emoticonPicker.setVisibility(View.GONE);
        CommonUtils.showSoftKeyboard(this.activity);
    }
}
