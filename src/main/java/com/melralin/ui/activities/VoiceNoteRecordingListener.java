/*
 * Ties voice-note recording to the private conversation. Orientation is locked when recording
 * starts and unlocked when the recording is saved or cancelled, and a saved file is queued as a
 * voice note to this conversation only.
 */
package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.AppLog;
import com.melralin.ui.VoiceNoteActionsListener;
import com.google.common.collect.Lists;

import java.io.File;

final class VoiceNoteRecordingListener implements VoiceNoteActionsListener {

   final PrivateConversationActivity activity;


   VoiceNoteRecordingListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRecordingSaved(Optional<File> recording) {
      // An absent recording sends nothing, but orientation is still unlocked below.
      if(recording.isPresent()) {
         File file = recording.get();
         String text = "";
         // A missing file is only logged; its path is still passed on and the compose state is
         // still reset.
         if(!file.exists()) {
            AppLog.logError("Voice note file doesn't exist!", new Object[0]);
         }

         String path = file.getAbsolutePath();
         String[] recipients = new String[]{this.activity.conversationUri};
         this.activity.chatService.addVoiceNote(text, path, Lists.newArrayList(recipients), false);
         this.activity.resetComposeState();
      }

      PrivateConversationActivity.unlockOrientation(this.activity);
   }

   @Override
   public final void onRecordingStarted() {
      PrivateConversationActivity.lockOrientation(this.activity);
   }

   @Override
   public final void onRecordingCancelled() {
      PrivateConversationActivity.unlockOrientation(this.activity);
   }

   @Override
   public final boolean shouldHandleTouch(boolean touched) {
      // Every touch is claimed, whatever the argument.
      return true;
   }
}
