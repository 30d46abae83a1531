/*
 * Stores the picked sort position in sortIndex before calling resetAdapter, so the rebuilt adapter
 * uses the new order, in the same way as the filter listener.
 */
package com.melralin.ui.activities;

import com.melralin.ui.ItemPickListener;

/**
 * A click listener for the Sort Order option Spinner
 */
final class SortOrderChangeListener implements ItemPickListener {

    final GroupListItemsActivity activity;

    SortOrderChangeListener(GroupListItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemPicked(int position) {
        activity.sortIndex = position;
        GroupListItemsActivity.resetAdapter(activity);
    }
}
