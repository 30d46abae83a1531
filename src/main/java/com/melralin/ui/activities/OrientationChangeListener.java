package com.melralin.ui.activities;

import com.melralin.ui.CancelClickListener;
import com.melralin.util.CommonUtils;

final class OrientationChangeListener implements CancelClickListener {

   final PrivateConversationActivity activity;


   OrientationChangeListener(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   /**
    * Panel callbacks run only in landscape (orientation 2), and showing is also skipped on square
    * screens. Both are posted to the handler; the conversation refreshes either way.
    */
   @Override
   public final void onVisibilityChanged(boolean visible) {
      if(visible) {
         if(this.activity.getResources().getConfiguration().orientation == 2) {
            if(!CommonUtils.isSquareScreen(this.activity)) {
               this.activity.handler.post(new PanelShowRunnable(this));
            }
         }
      } else if(this.activity.getResources().getConfiguration().orientation == 2) {
         this.activity.handler.post(new PanelHideRunnable(this));
      }

      this.activity.objectStore.refreshConversation(this.activity.conversationUri);
   }
}
