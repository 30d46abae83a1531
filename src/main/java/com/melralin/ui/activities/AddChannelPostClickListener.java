/*
 * Toggles the emoticon picker of an AddChannelPostActivity on each click. It opens the picker when
 * the activity's emoticonOpen flag is false and closes it otherwise.
 */
package com.melralin.ui.activities;

import android.view.View;

final class AddChannelPostClickListener implements View.OnClickListener {
    final AddChannelPostActivity activity;

    AddChannelPostClickListener(AddChannelPostActivity paramAddChannelPostActivity)
    {
        this.activity = paramAddChannelPostActivity;
    }

    public final void onClick(View paramView)
    {
        if (!this.activity.emoticonOpen) {
            AddChannelPostActivity.openEmoticonPicker(this.activity);
        } else {
            this.activity.closeEmoticonPicker();
        }
    }
}
