package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.group.GroupListItem;

/**
 * A click listener for the list item.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

    final GroupListItemsActivity activity;

    ListItemClickListener(GroupListItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        GroupListItem item = (GroupListItem) parent
                .getItemAtPosition(position);

        // Taps on the header rows (no item) and on disabled items are ignored; enabled ones go to
        // the activity by URI.
        if (item != null && !item.disabled) {
            GroupListItemsActivity.openEditItemScreen(activity, item.uri);
        }
    }
}
