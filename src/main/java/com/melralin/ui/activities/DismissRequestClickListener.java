/*
 * Dismisses a pending private chat request by registering, in the ads model's object store, a
 * stop-conversation message with the Remove action for the request screen's conversationUri.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.model.ConversationStopAction;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class DismissRequestClickListener implements View.OnClickListener {

   final PrivateChatRequestActivity activity;


   DismissRequestClickListener(PrivateChatRequestActivity paramPrivateChatRequestActivity) {
      this.activity = paramPrivateChatRequestActivity;
   }

   @Override
   public final void onClick(View paramView) {
      ((ObjectStore)Alaskaki.getAdsModel()).register(MessageFactory.stopConversation(ConversationStopAction.Remove, this.activity.conversationUri));
   }
}
