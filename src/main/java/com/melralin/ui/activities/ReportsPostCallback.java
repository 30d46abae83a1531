/*
 * Handles the reply to the flagged-posts request. On success the activity sorts and aggregates,
 * and the adapter is restarted and notified. On failure the error text goes to a snackbar with
 * duration 0.
 */
package com.melralin.ui.activities;

import com.melralin.ui.responses.ListElementsHandler;
import com.melralin.util.CommonUtils;

final class ReportsPostCallback extends ListElementsHandler {
    final ReportsDataLoader loader;

    ReportsPostCallback(final ReportsDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onListElements() {
        loader.reportsActivity.sortAndAggregate();
        loader.reportsActivity.reportsAdapter.onStart();
        loader.reportsActivity.reportsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(String errorMessage) {
        CommonUtils.showSnackbarNow(loader.reportsActivity, errorMessage, 0);
    }
}
