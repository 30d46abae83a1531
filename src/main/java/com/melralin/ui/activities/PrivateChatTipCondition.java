/*
 * Once the private conversation has loaded, shows the first-time tip or focuses the message input,
 * and in both cases updates that conversation's notification.
 */
package com.melralin.ui.activities;

import android.preference.PreferenceManager;

import com.melralin.Alaskaki;
import com.melralin.model.Conversation;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

final class PrivateChatTipCondition implements Condition {
   final PrivateConversationActivity activity;

   PrivateChatTipCondition(PrivateConversationActivity privateConversationActivity) {
      this.activity = privateConversationActivity;
   }

   @Override
   public final boolean isSatisfied() throws ObservableException {
      // Only a MAYBE conversation makes the condition unsatisfied; a null source, a null
      // conversation or any other state returns true.
      boolean retVal = true;
      if (this.activity.conversationSource != null) {
         Conversation conversation = this.activity.conversationSource.get();
         if (conversation != null) {
            // The preference defaults to false, so until it is set the tip is shown instead of
            // focusing the input.
            boolean tipShown = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("has_shown_private_chat_tip", false);
            if (conversation.triState == TriState.YES) {
               if (tipShown) {
                  if (this.activity.messageInput != null) {
                     CommonUtils.requestFocusIfAllowed(this.activity, this.activity.messageInput, conversation.numMessages == 0L);
                  }
               } else {
                  PrivateConversationActivity.showPrivateChatTip(this.activity);
               }
               // This notification call runs for every loaded conversation, whether or not the tip
               // was shown.
               Alaskaki.getNotificationManager().showNotification(this.activity.conversationUri, null, false);
            } else if (conversation.triState == TriState.MAYBE) {
               retVal = false;
            }
         }
      }
      return retVal;
   }
}
