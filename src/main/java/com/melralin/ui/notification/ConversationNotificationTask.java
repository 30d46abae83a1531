/*
 * A condition that waits for the owner contact of a conversation to resolve. Once the contact is
 * known to exist, it asks the global notification manager to activate the conversation's
 * notification, labelled with the contact's display name.
 */
package com.melralin.ui.notification;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

final class ConversationNotificationTask implements Condition {

    final PendingNotificationManager owner;
    final Conversation conversation;

    ConversationNotificationTask(final PendingNotificationManager jnm,
            final Conversation jcdm) {
        owner = jnm;
        conversation = jcdm;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        final Contact2 contact = Alaskaki.getAdsModel().getContact(conversation.ownerUri);
        // If the status is NO, nothing is activated, yet the method below still returns true,
        // which ends observation.
        if (contact.status == TriState.YES) {
            Alaskaki.getNotificationManager().activatePending(conversation.conversationUri, MessageTextHelper.getDisplayName(contact));
        }

        // observation should continue while data is being
        // retrieved
        //
        // only stop observation when we know for sure the
        // contact is valid or not
        return contact.status != TriState.MAYBE;
    }

}
