/*
 * Observable monitor whose evaluate step refills the spinners of NewListItemActivity each time it
 * runs.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableMonitor;

final class ItemRefreshTask extends ObservableMonitor {
    final NewListItemActivity activity;

    ItemRefreshTask(NewListItemActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void evaluate() {
        activity.populateSpinners();
    }
}
