/*
 * Computes the reports screen's channel by looking up the activity's channel URI in the user data
 * model; it does nothing else.
 */
package com.melralin.ui.activities;

import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ReportsLoadTask extends Computed {
    final ChannelReportsActivity reportsActivity;

    ReportsLoadTask(final ChannelReportsActivity activity) {
        this.reportsActivity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return reportsActivity.userDataModel.getChannel(reportsActivity.getChannelUri());
    }
}
