/*
 * Row delegate for one liker. createView inflates item_liked_contact and keeps its avatar, name
 * and status views. bind fills those views for the contact at a user URI and attaches a
 * chat-opening click listener, and recycle clears the avatar. createView must run before bind,
 * because bind writes into the stored views.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.chats.ItemDelegate;

final class LikedContactItemDelegate implements ItemDelegate {
    final FeedsLikesAdapter adapter;

    AvatarView avatarView;
    InlineImageTextView nameView;
    TextView statusView;
    View itemView;

    LikedContactItemDelegate(FeedsLikesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void bind(Object obj, int position)  throws ObservableException {
        final String userUri = (String) obj;
        // A negative position or an empty URI leaves the row showing whatever it held before.
        if (position < 0 || TextUtils.isEmpty(userUri)) {
            return;
        }
        final Contact2 contact = Alaskaki.getAdsModel().getContact(userUri);
        nameView.setText(MessageTextHelper.getDisplayName(contact));
        String statusText = MessageTextHelper.getStatusLine(adapter.activity, contact);
        statusView.setText(statusText);
        avatarView.setContent(contact);
        // Each bind creates a new listener that holds the current contact, so a reused row opens
        // the right chat.
        itemView.setOnClickListener(new LikedContactClickListener(this,contact));
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The inflater argument is not used; a new inflater is taken from the application
        // instance, and the view is not attached so the RecyclerView can add it.
        itemView = LayoutInflater.from(Alaskaki.getInstance()).inflate(R.layout.item_liked_contact, viewGroup, false);
        avatarView = (AvatarView)itemView.findViewById(R.id.liked_contact_avatar_view);
        nameView = (InlineImageTextView)itemView.findViewById(R.id.liked_contact_name);
        statusView = (InlineImageTextView)itemView.findViewById(R.id.liked_contact_status);
        return itemView;
    }

    @Override
    public final void recycle() {
        avatarView.clearContent();
    }
}
