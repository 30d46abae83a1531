/*
 * Builds the participant list for the conversation profile. It asks the object store for members
 * matching a filter on activity.mpcUri, keeps those in Active, KeyExchange or Restricted state,
 * and sorts them with ParticipantNameComparator. As a side effect of compute, it also shows or
 * hides the participants layout and writes the Active count into chatIconView.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListLoader;
import com.melralin.model.ConversationFilter;
import com.melralin.model.ConversationMember;
import com.melralin.model.ObjectStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>
 * Loads the active, restricted and key-exchange participants of the conversation, sorted by
 * display name, and shows the number of active ones.
 * </p>
 */
final class ParticipantsLoader extends ListLoader<ConversationMember> {
    final ViewMpcProfileActivity activity;
    /**
     * One filter object is reused; withConversationUri is given the current mpcUri on each
     * compute.
     */
    private ConversationFilter uriHelper = new ConversationFilter();
    private Comparator<ConversationMember> comparator = new ParticipantNameComparator(this);

    ParticipantsLoader(ViewMpcProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ConversationMember> compute() throws ObservableException {
        List<ConversationMember> members = new ArrayList<ConversationMember>();
        int numberOfMembers = 0;
        final ObservableListValue<ConversationMember> membersV = ((ObjectStore) Alaskaki
                .getModel()).getParticipants(uriHelper.withConversationUri(activity.mpcUri));
        // When the store returns null or is still pending, an empty list is returned and no view
        // is touched.
        if (membersV != null && !membersV.isPending()) {
            for (ConversationMember member : membersV.get()) {
                // Members in any other state fall out of the switch and are not added.
                switch (member.state) {
                    case Active:
                        // Only Active members are counted before falling through to be added like
                        // the others; for example, 3 Active and 2 Restricted members give a list
                        // of 5 and a shown count of 3.
                        numberOfMembers ++;
                        // falls through
                    case KeyExchange:
                    case Restricted:
                        members.add(member);
                        break;
                }
            }

            boolean noMembers = members.size() <= 0;
            // The layout is hidden when no member qualifies.
            final View view = activity.findViewById(R.id.participants_layout);
            if (view != null)
                view.setVisibility(noMembers ? View.GONE : View.VISIBLE);

            // With an empty list, chatIconView keeps its previous text.
            if (!noMembers) {
                Collections.sort(members, comparator);
                if (activity.chatIconView != null)
                    activity.chatIconView.setText(String.valueOf(numberOfMembers));
            }
        }
        // Never null: an empty list stands for nothing loaded.
        return members;
    }
}
