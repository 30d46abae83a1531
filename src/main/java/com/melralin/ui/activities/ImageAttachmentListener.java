/*
 * Attaches an image on click: it clears the content-deleted state, stores the given uri as the
 * camera file, shows the attachment bar and closes the lower panel.
 */
package com.melralin.ui.activities;

import android.net.Uri;
import android.view.View;

final class ImageAttachmentListener implements View.OnClickListener {

   final PrivateConversationActivity activity;
   final Uri uri;


   ImageAttachmentListener(PrivateConversationActivity activity, Uri uri) {
      this.activity = activity;
      this.uri = uri;
   }

   @Override
   public final void onClick(View view) {
      PrivateConversationActivity.clearContentDeleted(this.activity);
      // A null uri keeps the cameraFileUri that was stored before.
      if(this.uri != null) {
         this.activity.cameraFileUri = this.uri;
      }

      PrivateConversationActivity.showAttachmentBar(this.activity);
      this.activity.inputPanel.closeLowerPanel();
   }
}
