/*
 * Holds a string array of files; when onReady fires, it passes them to
 * ConversationActivity.access$6200.
 */
package com.melralin.ui.activities;

final class FileAttachmentAction implements ActionCallback {
    final String[] files;
    final ConversationActivity activity;

    FileAttachmentAction(ConversationActivity conversationActivity, String[] strArr) {
        this.activity = conversationActivity;
        this.files = strArr;
    }

    @Override
    public final void onReady() {
        ConversationActivity.access$6200(this.activity, this.files);
    }
}
