/*
 * Binds one ConferenceMessage row. It looks up the user by URI. When that user record's status is
 * YES, it shows the user's avatar, display name and an icon that matches the status text. In any
 * other state it shows a placeholder avatar, a blank name and a clock icon. createView must run
 * before bind, because bind writes to the views that createView finds and stores in fields.
 */
package com.melralin.ui.activities;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.model.MessageStatus2;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.AvatarView;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.TriState;

final class ConferenceMessageHolder implements ItemDelegate {
    final ConferenceMessageAdapter adapter;

    private AvatarView avatar;
    private InlineImageTextView nameText;
    private ImageView statusIcon;

    ConferenceMessageHolder( final ConferenceMessageAdapter adapter ) {
        this.adapter = adapter;
    }

    @Override
    public final void bind( final Object value, final int position ) throws ObservableException {
        final ConferenceMessage status = (ConferenceMessage) value;

        // Only a YES status fills the row from the user record. Every other state takes the
        // placeholder branch.
        final Contact2 airy = Alaskaki.getAdsModel().getUser(status.userUri);
        if (airy.status == TriState.YES) {
            this.avatar.setContent(airy);
            this.nameText.setText(MessageTextHelper.getDisplayName(airy));

            final ImageView imageView = this.statusIcon;
            final Resources res = this.adapter.activity.getResources();
            final Drawable drawable;
            // The status text is compared exactly and case-sensitively with enum constant names;
            // for example, "Read" picks the read icon and "read" does not.
            if (status.status.equals(MessageStatus2.Sending.name())) {
                drawable = res.getDrawable(R.drawable.ic_item_message_sending);
            } else if (status.status.equals(MessageStatus2.Sent.name())) {
                drawable = res.getDrawable(R.drawable.ic_item_message_sent);
            } else if (status.status.equals(MessageStatus2.Read.name())) {
                drawable = res.getDrawable(R.drawable.ic_item_message_r);
            } else if (status.status.equals(MessageStatus2.Delivered.name())) {
                drawable = res.getDrawable(R.drawable.ic_item_message_delivered);
            } else if (status.status.equals(MessageStatus2.Failed.name())) {
                drawable = res.getDrawable(R.drawable.ic_item_message_fail);
            } else if (status.status.equals(MessageStatus2.Pending.name())) {
                drawable = res.getDrawable(R.drawable.ic_item_message_clock);
            } else {
                // Any status that matches none of the names above gets the draft icon, including
                // the empty string that a missing JSON key produces.
                drawable = res.getDrawable(R.drawable.ic_item_message_draft);
            }
            imageView.setImageDrawable(drawable);

        } else {
            this.avatar.setContent(R.drawable.default_avatar);
            this.nameText.setText("");

            // The clock icon is also used for Pending in the branch above, so an unloaded user
            // looks like a pending entry.
            this.statusIcon.setImageDrawable(this.adapter.activity.getResources().getDrawable(R.drawable.ic_item_message_clock));
        }

    }

    @Override
    public final View createView( final LayoutInflater inflater, final ViewGroup parent ) {
        // attachToRoot is false because the recycler attaches the returned view itself.
        final View view = inflater.inflate(R.layout.list_item_conference_message_status, parent, false );

        this.avatar = (AvatarView) view.findViewById(R.id.message_status_avatar);
        this.nameText = (InlineImageTextView) view.findViewById(R.id.message_status_display_name);
        this.statusIcon = (ImageView) view.findViewById(R.id.message_status_icon);

        return view;
    }

    @Override
    public final void recycle() {
    }
}
