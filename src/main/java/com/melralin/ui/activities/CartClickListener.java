package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.services.ServiceUtils;

final class CartClickListener implements View.OnClickListener {

   final PrivateConversationActivity activity;


   CartClickListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   /**
    * Opens the sticker packs screen, passing request code 10.
    */
   @Override
   public final void onClick(View paramView) {
      AppLog.logGesture("clicked on cart", PrivateConversationActivity.class);
      ServiceUtils.openStickerPacks(this.activity, 10);
   }
}
