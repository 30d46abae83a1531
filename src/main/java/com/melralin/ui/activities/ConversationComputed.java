/*
 * Looks up the conversation for the activity's conversationUri in the chat service each time
 * compute runs.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ConversationComputed extends Computed {

   final PrivateConversationActivity activity;


   ConversationComputed(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final Object compute() throws ObservableException {
      return this.activity.chatService.getConversation(this.activity.conversationUri);
   }
}
