/*
 * Stores the picked filter position in the activity's filterIndex and only then rebuilds the
 * adapter, so resetAdapter sees the new index.
 */
package com.melralin.ui.activities;

import com.melralin.ui.ItemPickListener;

/**
 * A selection listener for the List Filter option Spinner.
 */
final class ListFilterChangeListener implements ItemPickListener {

    final GroupListItemsActivity activity;

    ListFilterChangeListener(GroupListItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int position) {
        activity.filterIndex = position;
        GroupListItemsActivity.resetAdapter(activity);
    }
}
