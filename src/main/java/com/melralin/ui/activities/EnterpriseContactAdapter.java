/*
 * List adapter for enterprise search results, where each item is a ContactDisplay wrapping either
 * a plain contact or a directory entry. newView inflates a row, caches its views in a view holder
 * and stores that holder as the row's tag. bindView fills those views and mirrors the activity's
 * selectedContacts in both the checkbox and the row's activated state. The checkbox tag points
 * back at its row, which lets the shared check listener work out which item was toggled.
 */
package com.melralin.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.model.Contact2;
import com.melralin.ui.AvatarView;
import com.melralin.ui.StableIdListAdapter;
import com.melralin.util.ContactDisplay;
import com.melralin.util.SourceKind;
import com.melralin.util.StringUtils;
import com.melralin.util.directory.DirectoryContact;

final class EnterpriseContactAdapter extends StableIdListAdapter {
    final EnterpriseContactSearchActivity activity;
    /**
     * One listener instance serves every row; it finds its row through the checkbox tag rather
     * than holding any per-row state.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new EnterpriseContactCheckListener(this);

    @Override
    protected final Object getKey(Object obj) {
        // The display name is used as each item's key.
        return ((ContactDisplay) obj).getDisplayName();
    }

    public EnterpriseContactAdapter(EnterpriseContactSearchActivity activity2, ObservableValue observableValue) {
        super(observableValue);
        this.activity = activity2;
    }

    @Override
    public final View newView(int i, View view, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.list_item_enterprise_user, viewGroup, false);
        EnterpriseContactViewHolder enterpriseContactViewHolder = new EnterpriseContactViewHolder(this);
        enterpriseContactViewHolder.avatar = (AvatarView) inflate.findViewById(R.id.contact_avatar);
        enterpriseContactViewHolder.name = (TextView) inflate.findViewById(R.id.contact_name);
        enterpriseContactViewHolder.info = (TextView) inflate.findViewById(R.id.contact_info);
        enterpriseContactViewHolder.email = (TextView) inflate.findViewById(R.id.contact_email);
        enterpriseContactViewHolder.checkBox = (CheckBox) inflate.findViewById(R.id.select_contact_checkbox);
        // Storing the row on the checkbox lets the check listener ask the list for that row's
        // position.
        enterpriseContactViewHolder.checkBox.setTag(inflate);
        enterpriseContactViewHolder.checkBox.setOnCheckedChangeListener(this.checkedListener);
        inflate.setTag(enterpriseContactViewHolder);
        return inflate;
    }

    @Override
    public final void bindView(View view, Object obj) throws ObservableException {
        DirectoryContact directoryContact;
        ContactDisplay contactDisplay = (ContactDisplay) obj;
        EnterpriseContactViewHolder enterpriseContactViewHolder = (EnterpriseContactViewHolder) view.getTag();
        enterpriseContactViewHolder.name.setText(contactDisplay.getDisplayNumber());
        boolean z = false;
        // A plain contact shows only its avatar and name line; the email and info lines are
        // hidden.
        if (contactDisplay.kind == SourceKind.CONTACT) {
            enterpriseContactViewHolder.avatar.setContent(contactDisplay.contact);
            enterpriseContactViewHolder.email.setVisibility(View.GONE);
            clearInfo(enterpriseContactViewHolder);
            directoryContact = null;
        } else {
            // For a directory entry the avatar prefers the linked profile and falls back to the
            // entry's own icon when there is none.
            directoryContact = contactDisplay.local;
            Contact2 contact2 = directoryContact.profile;
            if (contact2 != null) {
                enterpriseContactViewHolder.avatar.setContent(contact2);
            } else {
                enterpriseContactViewHolder.avatar.setContent(directoryContact.getIcon());
            }
            // The info line shows sortKey, or is cleared and hidden when sortKey is blank.
            if (StringUtils.isBlank(directoryContact.sortKey)) {
                clearInfo(enterpriseContactViewHolder);
            } else {
                String str = directoryContact.sortKey;
                enterpriseContactViewHolder.info.setText(str);
                enterpriseContactViewHolder.info.setVisibility(View.VISIBLE);
            }
            // The secondary line appears only when the local name differs from the name already
            // shown, so the same text is never printed twice.
            if (!contactDisplay.getDisplayNumber().equals(contactDisplay.getLocalName())) {
                z = true;
            }
            if (z) {
                String localName = contactDisplay.getLocalName();
                enterpriseContactViewHolder.email.setText(localName);
                enterpriseContactViewHolder.email.setVisibility(View.VISIBLE);
            } else {
                enterpriseContactViewHolder.email.setVisibility(View.GONE);
            }
        }
        // Checkboxes are shown only in multi-select mode, but their checked state is still
        // restored below in every mode.
        enterpriseContactViewHolder.checkBox.setVisibility(this.activity.isMultiSelectMode() ? View.VISIBLE : View.GONE);
        boolean contains = this.activity.selectedContacts.contains(contactDisplay);
        view.setActivated(contains);
        // detach the listener so restoring the state does not count as a user selection
        CheckBox checkBox = enterpriseContactViewHolder.checkBox;
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(contains);
        checkBox.setOnCheckedChangeListener(this.checkedListener);
    }

    /**
     * Empties and hides the info line so that a recycled row keeps no stale text.
     */
    private static void clearInfo(EnterpriseContactViewHolder enterpriseContactViewHolder) {
        enterpriseContactViewHolder.info.setText("");
        enterpriseContactViewHolder.info.setVisibility(View.GONE);
    }
}
