/*
 * Base adapter for sectioned contact lists shown in a ContactsFragment, built on
 * StickyGridAdapter. Items are ContactRef objects keyed by their id, and section headers carry
 * Long category ids. Header binding looks up each category's title, context menu and row count,
 * while item binding sends users and groups to two abstract methods that a subclass supplies.
 * While the fragment's selection helper is in action mode, placeholder rows cannot be selected.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.ContactKind;
import com.melralin.iceberg.ContactRef;
import com.melralin.iceberg.LocalContact;
import com.melralin.model.Contact2;
import com.melralin.model.ContactCategory;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.ListHeaderView;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.ProtectionUtils;
import com.melralin.util.TaskScheduler;

abstract class ListSectionAdapter extends StickyGridAdapter {
    final ContactsFragment owner;

    public ListSectionAdapter(ContactsFragment owner, Context context, ObservableValue data, TaskScheduler taskScheduler) {
        super(context, data, taskScheduler);
        this.owner = owner;
    }

    @Override
    public final Object getKey(Object item) {
        return ((ContactRef)item).getId();
    }

    @Override
    public final View getLoadingView() {
        return new ListHeaderView(owner.context);
    }

    @Override
    public final void bindHeaderView(View view, Object value) throws ObservableException {
        Long item = (Long)value;
        ListHeaderView headerView = (ListHeaderView)view;

        ContactCategory category = Alaskaki.getModel().getCategory(item.toString());
        headerView.setContextMenuId(category.contextMenuId);
        String title;
        // The header whose key is -777 takes the phone-contacts title. When settings do not allow
        // uploads, it shows the PYK option only to users who are not signed in, blanks the count
        // and returns before any counting.
        if (item == -777) {
            title = owner.context.getString(R.string.outer_circle_category_phone_contacts);
            if (!Alaskaki.getSettings().isIcebergUploadAllowed()) {
                headerView.setAllowPykVisible(!ProtectionUtils.isSignedInUser());
                headerView.setLeftLabel(title);
                headerView.setRightLabel("");
                return;
            }
        }
        else {
            title = MessageTextHelper.getCategoryTitle(category);
        }
        headerView.setAllowPykVisible(false);
        headerView.setLeftLabel(title);

        // If this header belongs to the last section and that section ends in a special-URI row,
        // one is taken off the count, never going below zero. For example, a last section of five
        // rows ending in the find-more row is labelled 4.
        int userCount = this.getItemCountForKey(item);
        // When sectionSizes is empty, the count label is not set at all.
        if (sectionSizes.length > 0) {
            int lastSectionIndex = sectionSizes.length - 1;
            ListAndValue section = (ListAndValue) this.sections.get(lastSectionIndex);
            // The trailing "find more" entry is not counted as a user
            final boolean last = section != null && section.value == item &&
                    section.items != null && section.items.size() > 0 &&
                    ContactsFragment.isSpecialUri(((ContactRef)section.items.get(section.items.size() - 1)).user.uri);
            if(last) {
                userCount = Math.max(0, userCount - 1);
            }
            headerView.setRightLabel(userCount);
        }
    }

    /**
     * Subclasses bind the row view for a user entry and for a local-contact group entry.
     */
    protected abstract void bindUser(View view, Contact2 value);
    protected abstract void bindGroup(View view, LocalContact value);
    @Override
    public final void bindItemView(View view, Object value) throws ObservableException {
        ContactRef contactRef = (ContactRef)value;
        // Any kind other than USER is treated as a group and bound from localContact.
        if(contactRef.kind == ContactKind.USER) {
            bindUser(view, contactRef.user);
        }
        else {
            bindGroup(view, contactRef.localContact);
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        // we need to customize isEnabled. Return false to tell listview to call isEnabled
        // so we can conditionally enable/disable items depending on selection state
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Outside action mode, every row keeps the base adapter's enabled state. Inside it,
        // missing rows and the find-more and cloud-directory placeholder rows are disabled so they
        // cannot be selected.
        if (owner.selectionHelper != null && owner.selectionHelper.isInActionMode()) {
            ContactRef contactRef = (ContactRef)getItem(position);
            if (contactRef == null) {
                return false;
            }
            if (contactRef.kind == ContactKind.USER && (TextUtils.equals(contactRef.user.uri, "contacts_fragment_find_more_fake_user_uri") || TextUtils.equals(contactRef.user.uri, "contacts_fragment_search_cloud_directory_user_uri"))) {
                return false;
            }
        }
        return super.isEnabled(position);
    }
}
