package com.melralin.ui.activities;

import android.support.v7.widget.eo;
import android.widget.ListView;

final class ScrollStateListener extends eo {

   final PrivateConversationActivity activity;
   final ConversationActivity conversation;


   ScrollStateListener(PrivateConversationActivity activity) {
      this.activity = activity;
      this.conversation = null;
   }

   ScrollStateListener(ConversationActivity activity) {
      this.activity = null;
      this.conversation = activity;
   }

   /**
    * State 1 marks scrolling. State 0 ends it and refreshes once if it was scrolling and active.
    * Other states are ignored. For the plain conversation, marks it read when a user-driven
    * scroll comes to rest at the bottom.
    */
   @Override
   public final void a(int scrollState) {
      if (this.conversation != null) {
        // Mark read on scroll end.
        if (scrollState == ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            // Only a touch scroll sets the flag; fling states leave it as it is.
            conversation.scrollPending = true;
        } else if (scrollState == ListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (conversation.scrollPending) {
                if (conversation.isAtBottom()) {
                    conversation.objectStore.markRead(conversation.conversationUri);
                }
            }
            // Cleared on every idle, so the next mark needs a new touch scroll.
            conversation.scrollPending = false;
        }
        return;
      }
      if(scrollState == 1) {
         this.activity.isScrolling = true;
      } else if(scrollState == 0) {
         if(this.activity.isScrolling && this.activity.isActive()) {
            this.activity.chatService.refreshConversation(this.activity.conversationUri);
         }

         this.activity.isScrolling = false;
      }

   }
}
