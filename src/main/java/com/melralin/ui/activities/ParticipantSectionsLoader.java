/*
 * Builds the member list for the participant details screen as one section, which holds the
 * group's participants from the presence model, sorted by display name.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.d.lists.ListLoader;
import com.melralin.async.ObservableException;
import com.melralin.ui.ContactItem;
import com.melralin.ui.ListAndValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ParticipantSectionsLoader extends ListLoader<ListAndValue<ContactItem, List<ContactItem>>> {

    final GroupParticipantDetailsActivity activity;

    @Override
    protected final List<ListAndValue<ContactItem, List<ContactItem>>> compute() throws ObservableException {
        final List<ListAndValue<ContactItem, List<ContactItem>>> sections = new ArrayList<ListAndValue<ContactItem, List<ContactItem>>>();
        final List<ContactItem> participants = Alaskaki.getPresenceModel().getGroupParticipants(activity.groupUri)
                    .getList();
        // The same participants list is passed as both constructor arguments.
        final ListAndValue<ContactItem, List<ContactItem>> section = new ListAndValue<ContactItem, List<ContactItem>>(
                    participants, participants);

        sections.add(section);

        // The sort runs in place on section.items after the section has been added, so the
        // returned section reflects the sorted order.
        Collections.sort(section.items, new ParticipantNameComparator2(this));
        return sections;
    }

    ParticipantSectionsLoader(final GroupParticipantDetailsActivity activity) {
        this.activity = activity;
    }
}
