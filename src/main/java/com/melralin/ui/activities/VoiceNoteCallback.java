/*
 * Connects the voice note recorder to the conversation. A saved recording is sent as an attachment
 * with empty text to the current conversation and the view is refreshed. Both the saved and the
 * cancelled cases end by resetting the lower panel, and ConversationActivity.handleVoiceTouch
 * decides whether a touch is handled.
 */
package com.melralin.ui.activities;

import java.io.File;

import com.melralin.AppLog;
import com.melralin.ui.VoiceNoteActionsListener;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

final class VoiceNoteCallback implements VoiceNoteActionsListener {

    final ConversationActivity activity;

    VoiceNoteCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordingSaved(Optional<File> file) {
        if (file.isPresent()) {
            // Attach the file to a message
            File f = file.get();

            // A missing file is only logged; the send below still runs with its path.
            if (!f.exists()) {
                AppLog.logErrorMessage("Voice note file doesn't exist!");
            }

            final String fileName = f.getAbsolutePath();
            activity.objectStore.sendAttachment("", fileName,
                    Lists.newArrayList(activity.conversationUri), false);

            activity.refreshConversation();
        }

        // The reset also runs when no file is present, so an empty save still restores the panel.
        ConversationActivity.resetLowerPanel(activity);
    }

    @Override
    public void onRecordingStarted() {
        // The panel stays open while recording: the button under the finger takes the release.
    }

    @Override
    public void onRecordingCancelled() {
        ConversationActivity.resetLowerPanel(activity);
    }

    @Override
    public boolean shouldHandleTouch(boolean b) {
        return ConversationActivity.handleVoiceTouch(activity, b);
    }
}
