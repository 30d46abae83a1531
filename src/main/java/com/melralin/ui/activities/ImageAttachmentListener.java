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

   /**
    * A null URI keeps the previous cameraUri. access$2500 runs before it is set and access$2600
    * after, then the panel closes.
    */
   @Override
   public final void onClick(View view) {
      PrivateConversationActivity.access$2500(this.activity);
      if(this.uri != null) {
         this.activity.cameraUri = this.uri;
      }

      PrivateConversationActivity.access$2600(this.activity);
      this.activity.lowerPanel.dismiss();
   }
}
