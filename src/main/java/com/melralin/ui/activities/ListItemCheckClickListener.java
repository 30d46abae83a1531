/*
 * Sends a status change for one list item when its row checkbox is tapped: checked means completed
 * and unchecked means pending.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.CheckBox;

import com.melralin.AppLog;
import com.melralin.group.GroupListItem;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.group.ListItemStatusChange;

final class ListItemCheckClickListener implements View.OnClickListener {
    final GroupListItemsAdapter adapter;
    final CheckBox checkBox;
    final GroupListItem item;

    @Override
    public final void onClick(View v) {
        AppLog.logGesture("checkboxView Clicked", GroupListItemsActivity.class);
        // The checkbox has already toggled by the time onClick runs, so isChecked gives the state
        // the user just chose. The request goes through the activity's service cast to
        // GroupService, so that service must be one.
        if (checkBox.isChecked()) {
            ((GroupService) adapter.activity.apiService).send(GroupsSupport.setItemStatus(adapter.activity.listUri, item.itemUri).withStatus(ListItemStatusChange.Completed));
        } else {
            ((GroupService) adapter.activity.apiService).send(GroupsSupport.setItemStatus(adapter.activity.listUri, item.itemUri).withStatus(ListItemStatusChange.Pending));
        }
    }

    ListItemCheckClickListener(final GroupListItemsAdapter adapter, final CheckBox checkBox,
                               final GroupListItem item) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
    }

}
