/*
 * Backs the participant list on MpcDetailsActivity with the members of one conversation. The
 * constructor reads an observable participant list filtered by conversation URI from the ads
 * model, builds a snapshot and registers ParticipantChangeListener, which rebuilds and redraws on
 * each change. The snapshot keeps only Restricted, Active and KeyExchange members, sorted by
 * display name. Selected members live in a Hashtable that the action mode callback reads and
 * clears.
 */
package com.melralin.ui.activities;

import android.support.v7.widget.RecyclerView;

import com.melralin.Alaskaki;
import com.melralin.model.ConversationFilter;
import com.melralin.model.ConversationMember;
import com.melralin.model.ObjectStore;
import com.melralin.async.ObservableListValue;
import com.melralin.async.Observer;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

final class ParticipantAdapter extends SelectableRecyclerAdapter<ConversationMember> {
    final MpcDetailsActivity activity;
    private final ObservableListValue<ConversationMember> dataSource;
    /**
     * Filtered and sorted snapshot whose indexes are adapter positions; MpcDetailsUpdateTask also
     * re-sorts it in place.
     */
    final List<ConversationMember> participants = new ArrayList();
    /**
     * A Hashtable rejects null keys and values, so a null member cannot be stored here.
     */
    Hashtable<String, ConversationMember> selectedParticipants =
            new Hashtable();
    private Observer listener = new ParticipantChangeListener(this);
    /**
     * Field initializers run after super(...) returns, so the listener and comparator exist before
     * the constructor body uses them.
     */
    Comparator<ConversationMember> comparator = new ParticipantNameComparator3(this);

    @Override
    public final ConversationMember getItem(int position) {
        // Returns null for a position outside the list, as isValidPosition does.
        return isValidPosition(position);
    }

    public ParticipantAdapter(MpcDetailsActivity activity, RecyclerView adapterView,
                              String conversationUri) {
        super(activity, adapterView);
        this.activity = activity;
        ObjectStore db = (ObjectStore) Alaskaki.getAdsModel();
        ConversationFilter conversationFilter = new ConversationFilter().withConversationUri(conversationUri);
        dataSource = db.getParticipants(conversationFilter);
        // The list is filled once before the observer is registered; later changes arrive through
        // the listener.
        rebuildParticipants();
        dataSource.addObserver(listener);
    }

    final void rebuildParticipants() {
        participants.clear();
        for (ConversationMember member : dataSource.get()) {

            // Any other state falls to default and leaves the member out of the list.
            switch (member.state) {

                case Restricted:
                case Active:
                case KeyExchange:
                    participants.add(member);
                    break;
                default:
                    // members in any other state are not listed
                    break;
            }
        }

        Collections.sort(participants, comparator);
    }

    /**
     * Example: with 3 participants, positions 0 to 2 return a member and -1 or 3 return null.
     */
    public final ConversationMember isValidPosition(int position) {
        ConversationMember member = null;
        if (position >= 0 && position < participants.size()) {
            member = participants.get(position);
        }
        return member;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so a member that a re-sort moves gets a different id.
        return position;
    }

    @Override
    public final int getItemCount() {
        return participants.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final ItemDelegate<ConversationMember> createItemDelegate(int viewType) {
        return new MpcParticipantHolder(this);
    }

    public final boolean isSelected(ConversationMember item) {
        // Hashtable.contains checks values, not keys, using ConversationMember.equals.
        return selectedParticipants.contains(item);
    }

    public final void clearSelection() {
        // Positions are collected before the clear because indexOf gives -1 for a selected member
        // that is no longer listed, and such entries are skipped below.
        List<Integer> positions = new ArrayList<>(selectedParticipants.size());
        for (ConversationMember item : selectedParticipants.values()) {
            positions.add(participants.indexOf(item));
        }
        selectedParticipants.clear();
        for (Integer position : positions) {
            if (position != -1) {
                notifyItemChanged(position);
            }
        }
    }
}
