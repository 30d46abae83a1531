/*
 * Shows the typing indicator only when the ads model reports the contact and this conversation as
 * linked. It reads the activity's contactSource, builds the link key and maps the tri-state result
 * to a view visibility.
 */
package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.model.Contact2;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

final class ContactVisibilityMonitor extends ObservableMonitor {

   final PrivateConversationActivity activity;


   ContactVisibilityMonitor(PrivateConversationActivity activity) {
      super((byte) 0);
      this.activity = activity;
   }

   @Override
   protected final void evaluate() throws ObservableException {
      Optional contact = (Optional)this.activity.contactSource.get();
      // While no contact is present the indicator keeps whatever visibility it already has.
      if(contact.isPresent()) {
         // link state is keyed by contact uri and conversation uri
         String linkKey = ((Contact2)contact.get()).uri + "|" + this.activity.conversationUri;
         boolean linked;
         if(Alaskaki.getAdsModel().getLinkState(linkKey) == TriState.YES) {
            linked = true;
         } else {
            linked = false;
         }

         int visibility;
         // 0 and 8 are View.VISIBLE and View.GONE, so both MAYBE and NO hide the indicator.
         if(linked) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         this.activity.typingIndicator.setVisibility(visibility);
      }

   }
}
