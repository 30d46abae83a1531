/*
 * Shows the private chat tip on click, using the same helper the tip condition calls while
 * has_shown_private_chat_tip is false.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ShowTipClickListener implements View.OnClickListener {

   final PrivateConversationActivity activity;


   ShowTipClickListener(PrivateConversationActivity privateConversationActivity) {
      this.activity = privateConversationActivity;
   }

   @Override
   public final void onClick(View paramView) {
      PrivateConversationActivity.showPrivateChatTip(this.activity);
   }
}
