/*
 * Keeps the private conversation's input controls in step with account and conversation state.
 * Each evaluation sets, in order, the input length cap, the panel's character limit, the timebomb
 * state and the protected hint.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.model.ContactFlag;
import com.melralin.model.Conversation;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.TimebombState;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TriState;

final class ConversationStateMonitor extends ObservableMonitor {

   final PrivateConversationActivity activity;


   ConversationStateMonitor(PrivateConversationActivity activity) {
      super((byte) 0);
      this.activity = activity;
   }

   @Override
   protected final void evaluate() throws ObservableException {
      // message length limit depends on whether the extended limit is available
      int limit;
      if(this.activity.chatService.hasExtendedLimit()) {
         limit = 65999;
      } else {
         limit = 2000;
      }

      // The cap is written only when it changes; for example, without the extended limit the cap
      // becomes 2000.
      if(limit != this.activity.inputLimiter.maxLength) {
         this.activity.inputLimiter.maxLength = limit;
      }

      this.activity.inputPanel.setCharacterLimit(Alaskaki.getAdsModel().getCharacterLimit());
      // Timed messages need the setting to be on and the conversation to be loaded (YES);
      // otherwise the timebomb control is hidden.
      if(Alaskaki.getSettings().allowTimedMessage() && this.activity.conversationSource.get().triState == TriState.YES) {
         Conversation conversation = this.activity.conversationSource.get();
         // Only single-participant conversations get a timebomb state here; for other
         // conversations the current state is left unchanged.
         if(conversation.participants != null && conversation.participants.size() == 1) {
            // An active shop-front entitlement overrides the contact's own capabilities.
            if(this.activity.chatService.shopFrontEntitlement.get().isActive()) {
               this.activity.inputPanel.setTimebombState(TimebombState.EnterpriseDisabled, -1);
            } else {
               boolean ephemeralSupported = this.activity.chatService.getUser(conversation.participants.get(0)).hasFlag(ContactFlag.EphemeralMessaging);
               if(!ephemeralSupported) {
                  this.activity.inputPanel.setTimebombState(TimebombState.OtherPartyUnSupported, -1);
               } else if(this.activity.inputPanel.getTimebombState() == TimebombState.Disabled || this.activity.inputPanel.getTimebombState() == TimebombState.EnterpriseDisabled) {
                  this.activity.inputPanel.setTimebombState(TimebombState.NoValueSet, -1);
               }
            }
         }
      } else {
         this.activity.inputPanel.setTimebombState(TimebombState.Hide, -1);
      }

      // The protected hint is updated only once the conversation has loaded.
      if(this.activity.conversationSource.get().triState == TriState.YES) {
         boolean teamConversation = ProtectionUtils.hasTeamFlag(this.activity.conversationSource.get());
         PrivateConversationActivity.setProtectedHint(this.activity, teamConversation);
      }
   }
}
