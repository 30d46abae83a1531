/*
 * Focus listener for the channel post's message field that shows the activity's character counter
 * while the field has focus and hides it again once focus leaves.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ChannelPostFocusListener implements View.OnFocusChangeListener {
    final AddChannelPostActivity activity;

    ChannelPostFocusListener(AddChannelPostActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // The character counter shows only while the message field has focus.
        if (z) {
            this.activity.messageCount.setVisibility(View.VISIBLE);
        } else {
            this.activity.messageCount.setVisibility(View.GONE);
        }
    }
}
