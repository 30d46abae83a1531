/*
 * On a click in the broadcast message field, logs the click as a warning, hides the emoticon
 * picker and makes the emoticon button area visible.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class BroadcastEditClickListener implements View.OnClickListener {
    final BroadcastActivity activity;

    BroadcastEditClickListener(BroadcastActivity broadcastActivity) {
        this.activity = broadcastActivity;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logWarning("on click broadcast message edit text", BroadcastActivity.class);
        this.activity.hideEmoticonPicker();
        this.activity.emoticonButtonArea.setVisibility(View.VISIBLE);
    }
}
