/*
 * Handles touches on the message list. A press locks orientation while an ephemeral message is
 * being viewed or is pending and refreshes the conversation, a release always unlocks, and a tap
 * closes the lower panel and clears input focus.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.ui.TapGestureTouchListener;

final class ListViewCallback extends TapGestureTouchListener {

   final PrivateConversationActivity activity;


   ListViewCallback(PrivateConversationActivity activity, View view) {
      super(view);
      this.activity = activity;
   }

   @Override
   public final void onPress() {
      // This lock pairs with onRelease, which unlocks whether or not a lock was taken.
      if(this.activity.messageAdapter.ephemeralManager.viewing.get().booleanValue() || this.activity.messageAdapter.ephemeralManager.pending.get().booleanValue()) {
         PrivateConversationActivity.lockOrientation(this.activity);
      }

      if(this.activity.isActive()) {
         this.activity.chatService.refreshConversation(this.activity.conversationUri);
      }

   }

   @Override
   public final void onRelease() {
      PrivateConversationActivity.unlockOrientation(this.activity);
   }

   @Override
   public final void onTap() {
      AppLog.logGesture("ListView tapped to dismiss keyboard", PrivateConversationActivity.class);
      this.activity.inputPanel.closeLowerPanel();
      this.activity.messageInput.clearFocus();
   }
}
