/*
 * Computes whether message recall can be offered: true only for a conversation with exactly one
 * participant whose contact is loaded (YES) and carries the MessageRecall flag.
 */
package com.melralin.ui.activities;

import com.melralin.model.Contact2;
import com.melralin.model.ContactFlag;
import com.melralin.model.Conversation;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class MessageRecallComputed extends Computed {

   final PrivateConversationActivity activity;


   MessageRecallComputed(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final Object compute() throws ObservableException {
      Conversation conversation = this.activity.conversationSource.get();
      boolean recallSupported;
      // Group conversations, null participant lists and contacts still MAYBE or NO all give false;
      // for example, two participants give false without any contact lookup.
      if(conversation.participants != null && conversation.participants.size() == 1) {
         Contact2 contact = this.activity.chatService.getUser(conversation.participants.get(0));
         if(contact.status == TriState.YES) {
            recallSupported = contact.hasFlag(ContactFlag.MessageRecall);
         } else {
            recallSupported = false;
         }
      } else {
         recallSupported = false;
      }

      return recallSupported;
   }
}
