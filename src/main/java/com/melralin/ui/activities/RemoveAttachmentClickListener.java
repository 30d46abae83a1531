/*
 * Logs the remove-attachment gesture, then calls ConversationActivity.access$13700 on its
 * activity. RemoveContextAttachmentClickListener and RemoveSharePostClickListener do the same
 * through UpdateAttachmentViewTask.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class RemoveAttachmentClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    RemoveAttachmentClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("mAttachmentView RemoveAttachment Clicked", ConversationActivity.class);
        ConversationActivity.access$13700(this.activity);
    }
}
