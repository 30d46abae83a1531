/*
 * Orders conversation members by their contacts' display names, ignoring case, for
 * ParticipantAdapter's sorts. It is a raw Comparator, so an argument that is not a
 * ConversationMember throws ClassCastException.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.model.Contact2;
import com.melralin.model.ConversationMember;
import com.melralin.d.lists.MessageTextHelper;

import java.util.Comparator;

final class ParticipantNameComparator3 implements Comparator {

    final ParticipantAdapter adapter;

    ParticipantNameComparator3(ParticipantAdapter participantAdapter) {
        adapter = participantAdapter;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        ConversationMember lhsParticipant = (ConversationMember) lhs;
        ConversationMember rhsParticipant = (ConversationMember) rhs;

        // Each comparison looks up both contacts again, so one sort repeats these lookups for
        // every pair it compares.
        Contact2 lhsContact = Alaskaki.getAdsModel().getUser(lhsParticipant.userUri);
        Contact2 rhsContact = Alaskaki.getAdsModel().getUser(rhsParticipant.userUri);

        String lhsContactName = MessageTextHelper.getDisplayName(lhsContact);
        String rhsContactName = MessageTextHelper.getDisplayName(rhsContact);

        // Example: "alice" against "Bob" is negative, so alice comes first; equal names give 0,
        // and Collections.sort is stable, so such members keep their order.
        return lhsContactName.compareToIgnoreCase(rhsContactName);
    }
}
