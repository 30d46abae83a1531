/*
 * Opens the sticker packs screen from either conversation screen; the constructor used leaves the
 * other activity field null, and onClick picks the one that is set.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.services.ServiceUtils;

final class CartClickListener implements View.OnClickListener {

   final PrivateConversationActivity activity;
   final ConversationActivity conversation;


   CartClickListener(PrivateConversationActivity activity) {
      this.activity = activity;
      this.conversation = null;
   }

   CartClickListener(ConversationActivity activity) {
      this.activity = null;
      this.conversation = activity;
   }

   @Override
   public final void onClick(View paramView) {
      // The plain conversation is checked first, so the private activity is used only when that
      // field is null; both paths pass the same argument 10.
      if (this.conversation != null) {
         AppLog.logGesture("clicked on cart", ConversationActivity.class);
         ServiceUtils.openStickerPacks(conversation, 10);
         return;
      }
      AppLog.logGesture("clicked on cart", PrivateConversationActivity.class);
      ServiceUtils.openStickerPacks(this.activity, 10);
   }
}
