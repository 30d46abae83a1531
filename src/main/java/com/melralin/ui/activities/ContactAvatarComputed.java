/*
 * Computes an Optional holding the contact of the first participant in the activity's current
 * conversation, or absent when there is no such participant.
 */
package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

import java.util.List;

final class ContactAvatarComputed extends Computed {

   final PrivateConversationActivity activity;


   ContactAvatarComputed(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final Object compute() throws ObservableException {
      Conversation conversation = this.activity.conversationSource.get();
      // A null or empty participant list yields absent; otherwise only index 0 is looked up, so
      // any further participants are ignored.
      if(conversation.participants != null) {
         List<String> participants = conversation.participants;
         if(!participants.isEmpty()) {
            Contact2 contact = this.activity.chatService.getUser(conversation.participants.get(0));
            return Optional.of(contact);
         }
      }

      return Optional.absent();
   }
}
