/*
 * Reloads list data by having GroupListItemsActivity repopulate its filter spinner each time the
 * monitor evaluates.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableMonitor;

/**
 * A task for reloading the list data.
 */
final class ListItemsRefreshTask extends ObservableMonitor {

    final GroupListItemsActivity activity;

    ListItemsRefreshTask(GroupListItemsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() {
        activity.populateFilterSpinner();
    }
}
