/*
 * Binds SelectContactActivity's rows from an observable list of ContactRef items, keyed by each
 * ref's id. newView inflates a row, caches its widgets in a ContactViewHolder and attaches the
 * activity's checked-change listener to the checkbox. bindView then fills the holder according to
 * the ref's kind. Two user refs whose uri equals a sentinel string stand for action rows (find
 * more friends, add coworkers) rather than real contacts. Selection state is read from the
 * activity's selectedUris and selectedPins.
 */
package com.melralin.ui.activities;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.ui.AvatarView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.ProtectionUtils;

final class ContactAdapter extends StableIdListAdapter {
    public ContactAdapter(final SelectContactActivity activity,
            final ObservableValue source) {
        super(source);
        this.activity = activity;
    }

    final SelectContactActivity activity;

    @Override
    public final boolean areAllItemsEnabled() {
        // Tells the ListView not to assume that every row is enabled.
        return false;
    }

    @Override
    protected final void bindView(final View view, final Object arg1)
            throws ObservableException {
        final ContactRef c = (ContactRef) arg1;
        final ContactViewHolder h = (ContactViewHolder) view.getTag();

        // restore tag
        h.checkBox.setTag(view);

        // Visibility is set on every bind, in both directions, because recycled rows keep whatever
        // the previous contact left.
        if (this.activity.onlyOne) {
            h.checkBox.setVisibility(View.GONE);
        } else {
            h.checkBox.setVisibility(View.VISIBLE);
        }
        // Sentinel rows added by the loaders hide status and checkbox and clear the protection
        // icon and activated state, since a recycled view may still carry them from a real
        // contact.
        if ((c.kind == ContactKind.USER)
                && TextUtils.equals(c.user.uri,
                        "select_contact_activity_find_more_fake_user_uri")) {
            h.nameView.setText(R.string.find_more_friends);
            h.statusView.setVisibility(View.GONE);
            h.photoView.setContent(R.drawable.ic_menu_add_contact);
            h.checkBox.setVisibility(View.GONE);
            h.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            view.setActivated(false);
        } else if ((c.kind == ContactKind.USER)
                && TextUtils.equals(c.user.uri,
                        "select_contact_activity_find_more_cloud_ds_user_uri")) {
            h.nameView
                    .setText(R.string.cloud_directory_contact_add_coworkers);
            h.statusView.setVisibility(View.GONE);
            h.photoView.setContent(R.drawable.find_coworker_list);
            h.checkBox.setVisibility(View.GONE);
            h.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            view.setActivated(false);
        } else if (c.kind == ContactKind.USER) {
            final Contact2 u = c.user;
            h.nameView.setText(MessageTextHelper.getDisplayName(u));

            // The protection icon appears only when the activity requests it and the contact has
            // protection enabled. Otherwise null clears any icon left from recycling.
            Drawable protectIcon = null;
            if (this.activity.showIfProtected) {
                if (ProtectionUtils.isProtectionEnabled(u)) {
                    protectIcon = this.activity.protectedIcon;
                }
            }
            // Show appropriate secure icon
            h.nameView.setCompoundDrawablesWithIntrinsicBounds(protectIcon,
                    null, null, null);

            h.photoView.setContent(u);
            final String statusString = MessageTextHelper
                    .getStatusLine(this.activity, u);
            if (!statusString.isEmpty()) {
                h.statusView.setText(statusString);
                h.statusView.setVisibility(View.VISIBLE);
            } else {
                h.statusView.setVisibility(View.GONE);
            }

            // A user counts as selected if either its uri or its address is in a selection set, so
            // users recorded by address (as group-invite taps do) also show as ticked.
            final boolean isSelected = this.activity.selectedUris
                    .contains(u.uri)
                    || this.activity.selectedPins.contains(c.getAddress());
            view.setActivated(isSelected);
            this.activity.setCheckedSilently(h.checkBox,
                    isSelected);
        } else if (c.kind == ContactKind.LOCAL_CONTACT) {
            // Local contacts are matched only by address in selectedPins and never show a status
            // line.
            final LocalContact lc = c.localContact;
            h.nameView.setText(lc.name);
            h.photoView.setContent(lc);
            h.statusView.setVisibility(View.GONE);
            final boolean isSelected = this.activity.selectedPins.contains(c
                    .getAddress());
            view.setActivated(isSelected);
            this.activity.setCheckedSilently(h.checkBox,
                    isSelected);

            h.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
        }

    }

    @Override
    protected final Object getKey(final Object item) {
        // The ref's id is the key the base adapter uses to identify this item across data changes.
        return ((ContactRef) item).getId();
    }

    @Override
    protected final View newView(final int position, final View convertView,
            final ViewGroup parent) {
        final View view = LayoutInflater.from(this.activity).inflate(
                R.layout.list_item_select_contact, parent, false);
        final ContactViewHolder h = new ContactViewHolder(this);
        h.nameView = (TextView) view.findViewById(R.id.contact_name);
        h.photoView = (AvatarView) view.findViewById(R.id.contact_photo);
        // Busy decoration is fixed once at inflation from showIfBusy and is not reset on later
        // binds.
        h.photoView.setDecoratorEnabled(this.activity.showIfBusy);
        h.statusView = (TextView) view.findViewById(R.id.contact_status);
        h.checkBox = (CheckBox) view.findViewById(R.id.select_contact_checkbox);
        // The checkbox carries its row view as its tag so its listener can find the list position;
        // bindView sets the tag again on each bind.
        h.checkBox.setTag(view);
        h.checkBox.setOnCheckedChangeListener(this.activity.checkedChangeListener);
        view.setTag(h);
        return view;
    }
}
