package com.melralin.ui.activities;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.group.GroupListItem;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;

/**
 * Sends a delete request for the bound item in the activity's list. The request carries the
 * item's locked flag along with it.
 */
final class ListItemDeleteClickListener implements View.OnClickListener {
    final GroupListItemsAdapter adapter;
    final GroupListItem item;

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("delete Clicked", GroupListItemsActivity.class);

         ((GroupService) adapter.activity.apiService).send(GroupsSupport.deleteItem(adapter.activity.listUri, item.itemUri).withRemoveDeletedItem(item.locked));
    }

    ListItemDeleteClickListener(final GroupListItemsAdapter adapter, final GroupListItem item) {

        this.adapter = adapter;
        this.item = item;
    }

}
