/*
 * Reports whether the contact at contactUri has finished loading, and stores its uri on the
 * activity once the contact is known to exist.
 */
package com.melralin.ui.activities;

import com.melralin.model.Contact2;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class ContactLookupCondition implements Condition {

   final PrivateConversationActivity activity;
   final String contactUri;


   ContactLookupCondition(PrivateConversationActivity activity, String contactUri) {
      this.activity = activity;
      this.contactUri = contactUri;
   }

   @Override
   public final boolean isSatisfied() throws ObservableException {
      Contact2 contact = this.activity.chatService.getUser(this.contactUri);
      boolean satisfied = true;
      // MAYBE means the lookup is still pending, so the condition stays unsatisfied; NO is
      // satisfied without touching contextUserUri.
      if(contact.status == TriState.MAYBE) {
         satisfied = false;
      } else if(contact.status == TriState.YES) {
         this.activity.contextUserUri = contact.uri;
      }

      return satisfied;
   }
}
