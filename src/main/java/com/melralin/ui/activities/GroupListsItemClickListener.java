/*
 * Opens the items screen for the tapped list, passing the group URI, list URI and list name as
 * intent extras.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.AppLog;
import com.melralin.group.GroupList;

final class GroupListsItemClickListener implements AdapterView.OnItemClickListener {
    final GroupListsActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        AppLog.logGesture("listgridview onItemClick", GroupListsActivity.class);
        // The position indexes the activity's lists adapter, so taps must come from a view backed
        // by that adapter.
        GroupList list = (GroupList) activity.listsAdapter.getItem(position);
        Intent intent = new Intent(activity, GroupListItemsActivity.class);
        // These key strings are the names the items screen must use to read the values back.
        intent.putExtra("groupUri", activity.groupUri);
        intent.putExtra("listUri", list.uri);
        intent.putExtra("listName", list.name);
        activity.startActivity(intent);
    }

    GroupListsItemClickListener(final GroupListsActivity activity) {

        this.activity = activity;
    }

}
