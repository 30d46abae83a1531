/*
 * Shows the user's blocked invites, which the ads model supplies as ItemsResponse objects keyed by
 * their nextPageToken. When the contextual delete action fires with rows checked, the selection is
 * stored in the inherited items field and the inherited loadTask is started. onItemsLoaded walks
 * the entries of every loaded response, sorting user URIs by type into contact-invitation and
 * incoming-message lists. It passes each non-empty list to InviteHelper.blockContacts with its
 * type and shows a snackbar if either list was sent.
 */
package com.melralin.ui.appdetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.invite.InviteHelper;
import com.melralin.messaging.ItemsResponse;
import com.melralin.model.ActivityEntry;
import com.melralin.model.ActivityType;
import com.melralin.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists blocked invites, allowing the user to un-block them.
 *
 */
public class BlockedInvitesFragment extends BlockedItemsFragment {

    /**
     * Rows carry no title text, so this returns null for every item.
     */
    @Override
    public final String titleOf(Object item) {
        return null;
    }

    @Override
    final Object	resolveItem(Object item)
            throws ObservableException {
        // Only a cast, so the item is returned as it is; anything that is not an ItemsResponse
        // throws ClassCastException here.
        return (ItemsResponse) item;
    }

    @Override
    final Object	getKey(Object item) {
        // The adapter also uses nextPageToken as the user key it passes to getUser, so key and
        // displayed contact come from the same field.
        return ((ItemsResponse)item).nextPageToken;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        AppLog.logLifecycle("onCreateView", BlockedInvitesFragment.class);

        // Replaces the generic empty-list label in the superclass layout with invite-specific
        // text; this relies on that layout holding R.id.empty_label.
        TextView emptyText = (TextView)v.findViewById(R.id.empty_label);
        emptyText.setText(R.string.no_blocked_invites);
        return v;
    }

    @Override
    final ObservableValue<List<ItemsResponse>> createLoader() {
        return Alaskaki.getAdsModel().getBlockedInvites();
    }

    @Override
    final void onItemsLoaded(List result) {
        AppLog.logGesture("Delete Blocked invites", BlockedInvitesFragment.class);
        List<String> incomingInvites = new ArrayList<>();
        List<String> outstandingInvites = new ArrayList<>();
        // Every element of result is cast to ItemsResponse, and every entry inside it is
        // inspected.
        for(Object o : result){
            List<ActivityEntry> concernedPosts = ((ItemsResponse) o).items;
            for (ActivityEntry t : concernedPosts) {
                ActivityType type = t.type;
                // Entries of any other type are skipped and go to neither list.
                if (type == ActivityType.ContactInvitation){
                    outstandingInvites.add(t.userUri);
                }
                else if (type == ActivityType.IncomingMessage) {
                    incomingInvites.add(t.userUri);
                }
            }
        }
        // True once either list is sent, so the snackbar appears only when something was passed to
        // blockContacts.
        boolean updateOocBlockList = false;
        if (!outstandingInvites.isEmpty()) {
            InviteHelper.blockContacts(outstandingInvites, ActivityType.ContactInvitation);
            updateOocBlockList = true;
        }
        if (!incomingInvites.isEmpty()) {
            InviteHelper.blockContacts(incomingInvites, ActivityType.IncomingMessage);
            updateOocBlockList = true;
        }
        if (updateOocBlockList) {
            String message = getString(R.string.update_removed_from_blocked_list);
            CommonUtils.showSnackbarNow(getActivity(), message, 1);
        }
    }

    @Override
    public final boolean handleItemClick(MenuItem item, ArrayList checkedElements) {
        boolean changed = false;
        // Only the contextual delete action with at least one checked row is handled; an empty
        // selection or any other menu item returns false.
        if (!checkedElements.isEmpty() && item.getItemId() == R.id.contextual_delete) {
            this.items = checkedElements;
            loadTask.start();
            changed = true;
        }
        return changed;
    }
}
