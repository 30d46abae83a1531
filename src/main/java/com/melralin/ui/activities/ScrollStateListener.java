package com.melralin.ui.activities;

import android.support.v7.widget.eo;

final class ScrollStateListener extends eo {

   final PrivateConversationActivity activity;


   ScrollStateListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   /**
    * State 1 marks scrolling. State 0 ends it and refreshes once if it was scrolling and active.
    * Other states are ignored.
    */
   @Override
   public final void a(int scrollState) {
      if(scrollState == 1) {
         this.activity.isScrolling = true;
      } else if(scrollState == 0) {
         if(this.activity.isScrolling && this.activity.isActive()) {
            this.activity.objectStore.refreshConversation(this.activity.conversationUri);
         }

         this.activity.isScrolling = false;
      }

   }
}
