package com.melralin.ui;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.UserDataModel;

/**
 * Resolves the conversation's first participant to its user record, a contact or not. A conversation
 * with no participants yields an empty Contact2.
 */
final class ContactLoader extends Computed<Contact2>
{
    final ContactStatusActionBar owner;

    ContactLoader(ContactStatusActionBar owner) { this.owner = owner; }

    @Override
    protected final Contact2 compute() throws ObservableException {
        final UserDataModel model = Alaskaki.getAdsModel();
        for (final String contactId : model.getConversation(owner.contactId).participants) {
            return model.getUser(contactId);
        }
        return new Contact2();
    }
}
