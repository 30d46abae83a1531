/*
 * Resend button handler for the owned channel screen. It logs the gesture and calls activate on
 * the activity's postsCallback.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class ChannelResendClickListener implements View.OnClickListener {
    ChannelResendClickListener(ViewOwnedChannelActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("mResendButtonListener Clicked", ViewOwnedChannelActivity.class);
        this.activity.postsCallback.activate();
    }

    // Members
    final private ViewOwnedChannelActivity activity;
}
