/*
 * Shows invite tags, each a contact uri string from an observable list, as rows with the contact's
 * display name and a delete button. Only the row whose uri equals the activity's selectedTag is
 * activated and shows the delete button. Clicking that button goes to InviteTagDeleteListener,
 * which removes the uri and clears the selection. Rows are inflated with an InviteTagViewHolder
 * tag that bindView reads back.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.StableIdListAdapter;

public final class InviteTagAdapter extends StableIdListAdapter {

    final BroadcastActivity activity;
    private final LayoutInflater inflater;

    @Override
    protected final Object getKey(Object item) {
        // The uri string is its own stable key.
        return (String) item;
    }

    @Override
    protected final void bindView(View view, Object item) throws ObservableException {
        final String uri = (String) item;
        final InviteTagViewHolder holder = (InviteTagViewHolder) view.getTag();
        final Contact2 contact = Alaskaki.getAdsModel().getContact(uri);
        // Compared as uri.equals(selected), so a null selectedTag matches no row.
        final boolean selected = uri.equals(activity.selectedTag.get());
        view.setActivated(selected);
        holder.nameView.setText(MessageTextHelper.getDisplayName(contact));
        holder.deleteButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        // A fresh listener is set on every bind, so a recycled row's button deletes the uri that
        // row now shows.
        holder.deleteButton.setOnClickListener(new InviteTagDeleteListener(this, uri));

    }

    public InviteTagAdapter(final BroadcastActivity activity,
            final ObservableValue internalTags, final Context context) {
        super(internalTags);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected final View newView(int i, View view, ViewGroup viewGroup) {
        final InviteTagViewHolder holder = new InviteTagViewHolder(this);
        final View newView = inflater.inflate(R.layout.list_invite_tag, viewGroup, false);
        holder.nameView = (InlineImageTextView) newView.findViewById(R.id.list_invite_target_name);
        holder.deleteButton = (ImageView) newView.findViewById(R.id.list_invite_target_delete);
        newView.setTag(holder);
        return newView;
    }
}
