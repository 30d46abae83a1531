/*
 * Cancel-button handler that UpdateAttachmentViewTask installs on the attachment view for a
 * context update. It logs the gesture and calls ConversationActivity.access$13700 on the task's
 * activity.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;

final class RemoveContextAttachmentClickListener implements View.OnClickListener {
    final UpdateAttachmentViewTask owner;

    RemoveContextAttachmentClickListener(UpdateAttachmentViewTask updateAttachmentViewTask) {
        this.owner = updateAttachmentViewTask;
    }

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("mAttachmentView RemoveAttachment Clicked", ConversationActivity.class);
        ConversationActivity.access$13700(this.owner.activity);
    }
}
