/*
 * Handles the reply to the flagged-comments request. On success the activity sorts and aggregates
 * comments, and the adapter is restarted and told its data changed. On failure the error text is
 * shown in a snackbar with duration 0.
 */
package com.melralin.ui.activities;

import com.melralin.ui.responses.ListElementsHandler;
import com.melralin.util.CommonUtils;

final class ReportsCommentCallback extends ListElementsHandler {
    final ReportsDataLoader loader;

    ReportsCommentCallback(final ReportsDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onListElements() {
        loader.reportsActivity.sortAndAggregateComments();
        loader.reportsActivity.reportsAdapter.onStart();
        loader.reportsActivity.reportsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(String errorMessage) {
        CommonUtils.showSnackbarNow(loader.reportsActivity, errorMessage, 0);
    }
}
