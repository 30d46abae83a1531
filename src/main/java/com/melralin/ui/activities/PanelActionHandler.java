/*
 * Answers the input panel's actions for the private conversation: it closes the panel for a
 * picture attach, starts camera capture, builds the location and voice-note panels and sends the
 * composed message. Photo, mic, contact and file clicks do nothing, and createBrirotoView returns
 * null.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.ui.BrirotoQuickShareView;
import com.melralin.ui.ListEntry;
import com.melralin.ui.LowerPanelMode;
import com.melralin.ui.PanelActionListener;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;

final class PanelActionHandler implements PanelActionListener {

   final PrivateConversationActivity activity;


   PanelActionHandler(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onAttachPicture() {
      this.activity.inputPanel.closeLowerPanel();
      return true;
   }

   @Override
   public final void onCameraClicked() {
      // The capture uri is kept on the activity; 7 is the request code passed with the capture.
      this.activity.cameraFileUri = CommonUtils.startCameraCapture(this.activity, 7);
   }

   @Override
   public final BrirotoQuickShareView createBrirotoView() {
      return null;
   }

   @Override
   public final void onPhotoClicked() {}

   @Override
   public final void onMicClicked() {}

   @Override
   public final void onContactClicked() {}

   @Override
   public final void onFileClicked() {}

   @Override
   public final ListEntry createAttachmentView() {
      // The attachment slot is filled by the location panel.
      return PrivateConversationActivity.createLocationPanel(this.activity);
   }

   @Override
   public final ListEntry createVoiceNoteView() {
      Object object = null;
      // The audio recording permission is checked first and storage second. Failing either one
      // closes the lower panel and returns null, so the voice-note panel is built only when both
      // are granted.
      if(!PermissionUtils.ensurePermission(this.activity, "android.permission.RECORD_AUDIO", 19, R.string.rationale_record_audio)) {
         this.activity.inputPanel.setLowerPanel(LowerPanelMode.None);
      } else {
         if(!PermissionUtils.ensurePermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE", 30, R.string.rationale_write_external_storage)) {
            this.activity.inputPanel.setLowerPanel(LowerPanelMode.None);
            return (ListEntry)object;
         }

         object = PrivateConversationActivity.createVoiceNotePanel(this.activity);
      }

      return (ListEntry)object;
   }

   @Override
   public final void onSend() {
      PrivateConversationActivity.sendComposedMessage(this.activity);
   }
}
