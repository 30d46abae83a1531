/*
 * Sends a sticker when one is picked. It registers a sticker message for the pack id, addressed
 * only to this conversation and carrying a notification text from resources, and then resets the
 * compose state so the composer is cleared for the next message.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.StickerPack;
import com.melralin.ui.StickerPickerListener;
import com.google.common.collect.Lists;

final class StickerSelectListener implements StickerPickerListener {

   final PrivateConversationActivity activity;


   StickerSelectListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onStickerClicked(StickerPack pack, int id) {
      AppLog.logGesture("Sticker clicked", PrivateConversationActivity.class);
      ((ObjectStore)this.activity.chatService).register(MessageFactory.stickerMessage(this.activity.getString(R.string.conversation_notification_sticker_received), pack.id, Lists.newArrayList(new String[]{this.activity.conversationUri})));
      this.activity.resetComposeState();
   }
}
