/*
 * Orders conversation members by their contacts' display names without regard to case, so "alice"
 * sorts before "Bob".
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.model.ConversationMember;
import com.melralin.model.Contact2;

import java.util.Comparator;

/**
 * <p>
 * Compares participants by display name, ignoring case.
 * </p>
 */
final class ParticipantNameComparator implements Comparator {
    final ParticipantsLoader owner;

    ParticipantNameComparator(ParticipantsLoader owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        final ConversationMember member1 = (ConversationMember) lhs;
        final ConversationMember member2 = (ConversationMember) rhs;
        // Each comparison fetches both contacts from the model again; nothing is cached between
        // calls.
        final Contact2 contact1 = Alaskaki.getModel().getContact(member1.userUri);
        final Contact2 contact2 = Alaskaki.getModel().getContact(member2.userUri);
        return MessageTextHelper.getDisplayName(contact1).compareToIgnoreCase(
                MessageTextHelper.getDisplayName(contact2));
    }
}
