/*
 * Reacts to the lower input panel opening or closing in landscape by posting a runnable to the
 * owning screen's handler. For the private screen these runnables hide or show the action bar.
 */
package com.melralin.ui.activities;

import android.content.res.Configuration;

import com.melralin.ui.LowerPanelVisibilityListener;
import com.melralin.util.CommonUtils;

final class OrientationChangeListener implements LowerPanelVisibilityListener {

   final PrivateConversationActivity activity;
   final ConversationActivity conversation;


   OrientationChangeListener(PrivateConversationActivity activity) {
      this.activity = activity;
      this.conversation = null;
   }

   OrientationChangeListener(ConversationActivity activity) {
      this.activity = null;
      this.conversation = activity;
   }

   @Override
   public final void onLowerPanelVisibilityChanged(boolean visible) {
      if (this.conversation != null) {
        if (visible) {
            // On square screens the expand step is skipped when the panel opens, but the collapse
            // step still runs in landscape when it closes.
            if (conversation.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && !CommonUtils.isSquareScreen(conversation)) {
                conversation.mainHandler.post(new ExpandPanelRunnable(this));
            }
        } else {
            if (conversation.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                conversation.mainHandler.post(new CollapsePanelRunnable(this));
            }
        }
        return;
      }
      if(visible) {
         // 2 is Configuration.ORIENTATION_LANDSCAPE, as in the branch above, so a change in
         // portrait posts nothing.
         if(this.activity.getResources().getConfiguration().orientation == 2) {
            if(!CommonUtils.isSquareScreen(this.activity)) {
               this.activity.handler.post(new PanelShowRunnable(this));
            }
         }
      } else if(this.activity.getResources().getConfiguration().orientation == 2) {
         this.activity.handler.post(new PanelHideRunnable(this));
      }

      // The private screen refreshes its conversation on every change, whatever the orientation;
      // the plain screen returns before reaching this.
      this.activity.chatService.refreshConversation(this.activity.conversationUri);
   }
}
