/*
 * Lists blocked updates (ActivityEntry) and groups with updates, both loaded by
 * BlockedUpdatesLoader. Entries are shown as they are, while groups are fetched again by URI from
 * the presence model. After a delete, entries become userUri/type JSON objects that are registered
 * as a "userBlockedItem" list-remove request. Groups become uri objects with
 * ignoreUpdatesForThisGroup set to false and are sent as a "group" request through GroupService. A
 * snackbar follows every such load.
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
import com.melralin.chatlist.list.ListItem;
import com.melralin.group.Group;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.model.ActivityEntry;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists blocked updates and groups, allowing the user to un-block them.
 *
 */
public class BlockedUpdatesFragment extends BlockedItemsFragment {
    @Override
    public final String titleOf(Object item) {
        return null;
    }

    @Override
    final Object	resolveItem(Object item)
            throws ObservableException {
        ListItem i = (ListItem)item;
        // A group is looked up again by its URI, so the row shows the presence model's current
        // group object instead of the loaded one.
        return (i instanceof ActivityEntry) ? i : Alaskaki.getPresenceModel().getGroup(((Group)i).uri);
    }

    @Override
    final Object getKey(Object item) {
        ListItem i = (ListItem) item;
        // Entry keys join the user URI with the type, so a user with SharedPhoto and NowPlaying
        // blocks gets two distinct keys ("uSharedPhoto" and "uNowPlaying" for URI "u"); a group's
        // key is its URI.
        return (i instanceof ActivityEntry) ? ((ActivityEntry) i).userUri+((ActivityEntry) i).type : ((Group)i).uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        AppLog.logLifecycle("onCreateView", BlockedUpdatesFragment.class);

        TextView emptyText = (TextView)v.findViewById(R.id.empty_label);
        emptyText.setText(R.string.no_blocked_updates);
        return v;
    }

    @Override
    final ObservableValue<List<ListItem>> createLoader() {
        return new BlockedUpdatesLoader(this);
    }

    @Override
    final void onItemsLoaded(List result) {
        AppLog.logGesture("Delete Blocked updates", BlockedUpdatesFragment.class);
        // A JSONException thrown while building the objects stops the loop before either request
        // is sent, but the snackbar below is still shown.
        try {
            List<JSONObject> contacts = new ArrayList<>();
            List<JSONObject> groups = new ArrayList<>();
            for (ListItem item : (List<ListItem>) result) {
                if (item instanceof ActivityEntry) {
                    JSONObject lUpdate = new JSONObject();
                    lUpdate.put("userUri",((ActivityEntry) item).userUri);
                    lUpdate.put("type",((ActivityEntry) item).type);
                    contacts.add(lUpdate);
                }
                else if (item instanceof Group) {
                    JSONObject lUpdate = new JSONObject();
                    lUpdate.put("uri",((Group) item).uri);
                    lUpdate.put("ignoreUpdatesForThisGroup",false);
                    groups.add(lUpdate);
                }
            }
            // Each request is sent only when its list has content, so a selection holding only
            // groups sends nothing to the ads model.
            if (!contacts.isEmpty()) {
                ((ObjectStore) Alaskaki.getAdsModel()).register(MessageFactory.requestListRemove(contacts,"userBlockedItem"));
            }
            if (!groups.isEmpty()) {
                ((GroupService) Alaskaki.getPresenceModel()).send(GroupsSupport.buildRequest(groups, "group"));
            }
        } catch (JSONException e) {
            AppLog.logError(e);
        }

        String message = getString(R.string.update_removed_from_blocked_list);
        // Shown whether or not any request went out or building failed.
        CommonUtils.showSnackbarNow(getActivity(), message, 0);
    }


    @Override
    public final boolean handleItemClick(MenuItem item, ArrayList checkedElements) {
        // With a non-empty selection this returns true for any menu item, but only the contextual
        // delete action starts the load.
        boolean changed = true;
        if (checkedElements.isEmpty())
            return false;
        if (item.getItemId() == R.id.contextual_delete) {
            this.items = checkedElements;
            loadTask.start();
        }
        return changed;
    }
}
