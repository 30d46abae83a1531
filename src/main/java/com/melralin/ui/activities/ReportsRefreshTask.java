/*
 * Observable monitor for the reports screen. Its evaluate only calls updateGridVisibility, so each
 * evaluation recomputes the grid's visibility.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class ReportsRefreshTask extends ObservableMonitor {
    final ChannelReportsActivity reportsActivity;

    ReportsRefreshTask(final ChannelReportsActivity activity) {
        super((byte) 0);
        this.reportsActivity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        reportsActivity.updateGridVisibility();
    }
}
