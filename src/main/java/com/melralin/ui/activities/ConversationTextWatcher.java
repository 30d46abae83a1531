/*
 * Reacts to edits in the message field: it refreshes the conversation while the screen is active
 * and schedules sendTimer when the text really changed.
 */
package com.melralin.ui.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.melralin.AppLog;

final class ConversationTextWatcher implements TextWatcher {

   final PrivateConversationActivity activity;


   ConversationTextWatcher(PrivateConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onTextChanged(CharSequence charSequence, int i, int j, int k) {
      AppLog.logGesture("onTextChanged", PrivateConversationActivity.class);
      if(this.activity.isActive()) {
         this.activity.chatService.refreshConversation(this.activity.conversationUri);
      }

      // The timer is scheduled only for non-empty text that differs from draftText, when the
      // activity is not recently active and a timer exists. draftText is updated afterwards, so
      // the next call compares against this text.
      if(!TextUtils.equals(this.activity.draftText, charSequence.toString()) && !TextUtils.isEmpty(charSequence.toString()) && !PrivateConversationActivity.isRecentlyActive(this.activity) && this.activity.sendTimer != null) {
         this.activity.sendTimer.schedule();
      }

      this.activity.draftText = charSequence.toString();
   }

   @Override
   public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {}

   @Override
   public final void afterTextChanged(Editable editable) {}
}
