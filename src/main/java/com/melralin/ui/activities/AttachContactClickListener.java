/*
 * Handles the quick-share attach-contact tap by logging the gesture, asking the conversation
 * activity to attach a contact, and then closing the lower panel.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class AttachContactClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    AttachContactClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.logGesture("quickshare attach contact clicked", ConversationActivity.class);
        ConversationActivity.attachContact(activity);
        activity.lowerPanel.closePanel();
    }
}
