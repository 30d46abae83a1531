/*
 * Feeds the group profile's picture list to a selectable RecyclerView. Counts, items and ids all
 * come from the activity's participantsSource, and every row uses one view type built as an
 * MpcParticipantViewHolder.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.messaging.MessagePicturePair;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;

/**
 * RecyclerView Adapter
 */
final class MpcParticipantAdapter extends SelectableRecyclerAdapter {

    @Override
    public final Object getItem(final int position) {
        // Returns the MessagePicturePair at position, or null when the activity has no
        // participantsSource.
        return isValidPosition(position);
    }

    public MpcParticipantAdapter(final ViewMpcProfileActivity activity, final Context context, final RecyclerView recyclerView) {
        super(context, recyclerView);
        this.activity = activity;
    }

    private MessagePicturePair isValidPosition(int position) {
        // Only the source is checked for null. The position goes straight to the list, so it must
        // be below getItemCount.
        return this.activity.participantsSource != null ? this.activity.participantsSource.getList().get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        final MessagePicturePair messagePicturePair = isValidPosition(position);
        // The id is the item's int hashCode widened to long, or 0 when there is no source.
        return (messagePicturePair != null) ? messagePicturePair.hashCode() : 0L;
    }

    @Override
    public final int getItemCount() {
        return (this.activity.participantsSource != null) ? this.activity.participantsSource.getList().size() : 0;
    }

    @Override
    public final ItemDelegate<MessagePicturePair> createItemDelegate(int viewType) {
        return new MpcParticipantViewHolder(this);
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row shares view type 0, matching the single delegate kind created above.
        return 0;
    }

    // Members
    final ViewMpcProfileActivity activity;
}
