/*
 * Waits for the private conversation to load and, once it has, focuses the message field if it is
 * empty.
 */
package com.melralin.ui.activities;

import com.melralin.model.Conversation;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

final class EmptyInputFocusCondition implements Condition {

   final PrivateConversationActivity activity;


   EmptyInputFocusCondition(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean isSatisfied() throws ObservableException {
      // Returns true unless the conversation's triState is MAYBE; a missing source or conversation
      // also counts as satisfied.
      boolean satisfied = true;
      if(this.activity.conversationSource != null) {
         Conversation conversation = this.activity.conversationSource.get();
         if(conversation != null) {
            if(conversation.triState == TriState.YES) {
               if(this.activity.messageInput != null) {
                  String text = this.activity.messageInput.getText().toString();
                  if(text.isEmpty()) {
                     // Focus is requested only for empty input, and the last argument is true when
                     // the conversation has no messages yet.
                     CommonUtils.requestFocusIfAllowed(this.activity, this.activity.messageInput, conversation.numMessages == 0L);
                  }
               }
            } else {
               if(conversation.triState != TriState.MAYBE) {
                  return satisfied;
               }

               satisfied = false;
            }
         }
      }

      return satisfied;
   }
}
