/*
 * Draws one row of the contact picker for a ContactRef: a user gets name, protection icon, avatar
 * and an optional status line, while a local contact gets only name and avatar. createView must
 * run first, since it inflates the row and stores the three child views that bind and recycle then
 * use. Because rows are reused, each bind branch sets or clears every visible part itself, and
 * recycle blanks the texts and avatar between uses.
 */
package com.melralin.ui.activities;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.ui.AvatarView;
import com.melralin.ui.chats.ItemDelegate;
import com.melralin.util.ProtectionUtils;

final class ContactViewHolder3 implements ItemDelegate {
    private TextView nameView;
    private AvatarView photoView;
    private TextView statusView;
    final ContactListAdapter adapter;

    ContactViewHolder3(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A ContactRef of any other kind leaves the row untouched, so it shows whatever the last bind
     * or recycle left.
     */
    @Override
    public void bind(Object item, int position) throws ObservableException {
        ContactRef contactRef = (ContactRef) item;

        if (contactRef.kind == ContactKind.USER) {
            Contact2 contact = contactRef.user;
            nameView.setText(MessageTextHelper.getDisplayName(contact));

            // Check if profile is protected
            Drawable protectedImage = null;
            // The icon goes on the name's left edge; passing null when protection is off removes
            // an icon left by a previous contact.
            if (ProtectionUtils.isProtectionEnabled(contact)) {
                protectedImage = android.support.v4.content.res.ResourcesCompat.getDrawable(adapter.activity.getResources(), R.drawable.ic_protected, null);
            }
            nameView.setCompoundDrawablesWithIntrinsicBounds(protectedImage, null, null, null);

            // Show contact picture
            photoView.setContent(contact);

            // Get status line, if any
            String statusText = MessageTextHelper.getStatusLine(adapter.activity, contact);
            // An empty status line hides the view entirely rather than showing a blank line.
            if (!statusText.isEmpty()) {
                statusView.setText(statusText);
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }

        } else if (contactRef.kind == ContactKind.LOCAL_CONTACT) {
            // Show name
            LocalContact contact = contactRef.localContact;
            nameView.setText(contact.name);

            // Display picture
            photoView.setContent(contact);

            // Don't show status
            statusView.setVisibility(View.GONE);

            // Don't show protection icon
            nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public View createView(LayoutInflater context, ViewGroup container) {
        // The inflater is built from the activity rather than taken from the parameter, and the
        // row is inflated without attaching it to container.
        LayoutInflater inflater = LayoutInflater.from(adapter.activity);
        View contactView = inflater.inflate(R.layout.list_item_select_contact, container, false);
        nameView = (TextView) contactView.findViewById(R.id.contact_name);
        photoView = (AvatarView) contactView.findViewById(R.id.contact_photo);
        statusView = (TextView) contactView.findViewById(R.id.contact_status);
        contactView.setClickable(true);
        return contactView;
    }

    @Override
    public void recycle() {
        photoView.clearAvatar();
        statusView.setText("");
        nameView.setText("");
    }
}
