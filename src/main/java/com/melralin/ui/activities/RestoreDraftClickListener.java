/*
 * On click, calls ConversationActivity.access$6900. It can then put the saved draft text,
 * attachment image and attachment data back into the compose area, and records a new attachment
 * Uri if one was given. Finally it calls access$13900 and refreshes the input panel.
 */
package com.melralin.ui.activities;

import android.net.Uri;
import android.view.View;

import com.melralin.util.CommonUtils;

final class RestoreDraftClickListener implements View.OnClickListener {
    final ConversationActivity activity;
    final boolean restoreDraft;
    final Uri uri;

    RestoreDraftClickListener(ConversationActivity activity, boolean restoreDraft, Uri uri) {
        this.activity = activity;
        this.restoreDraft = restoreDraft;
        this.uri = uri;
    }

    @Override
    public final void onClick(View v) {
        ConversationActivity.access$6900(this.activity);
        // When restoreDraft is false, the saved draft fields are not read and the keyboard is not
        // shown.
        if (this.restoreDraft) {
            this.activity.messageInput.setText(this.activity.savedDraftText);
            this.activity.attachmentView.getThumbnail().setObservableImage(this.activity.savedAttachmentImage);
            this.activity.attachmentData = this.activity.savedAttachmentData;
            CommonUtils.showSoftKeyboard(this.activity);
        }
        // A null uri keeps whatever attachmentUri the activity already has.
        if (this.uri != null) {
            this.activity.attachmentUri = this.uri;
        }
        // These steps run in both cases, after any restored fields are in place.
        ConversationActivity.access$13900(this.activity);
        this.activity.inputPanel.refresh();
    }
}
