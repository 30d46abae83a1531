/*
 * Feeds contact suggestions, held in an observable value given to the superclass, into list rows
 * that show each contact's display name. newView inflates a row and stores a
 * BroadcastSuggestionViewHolder as its tag. bindView later reads that tag back and fills the name
 * from the contact looked up by the suggestion's id. getKey hands the superclass that same id, so
 * each suggestion is identified across updates by its ContactRef id.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.model.Contact2;
import com.melralin.iceberg.ContactRef;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.StableIdListAdapter;

public final class BroadcastSuggestionAdapter extends StableIdListAdapter implements ListAdapter {
    final BroadcastActivity activity;
    private final LayoutInflater inflater;

    @Override
    protected final Object getKey(final Object item) {
        return ((ContactRef)item).getId();
    }

    @Override
    protected final void bindView(final View view, final Object item) throws ObservableException {
        final ContactRef suggestion = (ContactRef)item;
        // Relies on newView having set the holder as the tag; a row built any other way would fail
        // this cast.
        final BroadcastSuggestionViewHolder holder = (BroadcastSuggestionViewHolder)view.getTag();

        // The contact is looked up in the model on every bind, using only the suggestion's id.
        final Contact2 contact = Alaskaki.getAdsModel().getContact(suggestion.getId());

        holder.nameView.setText(MessageTextHelper.getDisplayName(contact));
    }

    public BroadcastSuggestionAdapter(final BroadcastActivity broadcastActivity,
        final ObservableValue suggestions, final Context context) {
        super(suggestions);

        activity = broadcastActivity;
        // Built once from the given context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected final View newView(final int i, final View view, final ViewGroup viewGroup) {
        final BroadcastSuggestionViewHolder holder = new BroadcastSuggestionViewHolder(this);

        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // row itself.
        final View newView = inflater.inflate(R.layout.list_item_broadcast_suggestion,
                viewGroup, false);

        holder.itemRoot = (RelativeLayout)newView.findViewById(R.id.list_item_broadcast_suggestion_root);
        holder.nameView = (InlineImageTextView)newView.findViewById(R.id.list_item_broadcast_suggestion_name);

        newView.setTag(holder);

        return newView;
    }

}
