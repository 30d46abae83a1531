/*
 * Monitor that follows the search manager's load state and updates the status text, the result
 * count and the lookup indicator. In state 0 it hides the lookup and shows either a no-result
 * message or the count. In state 2 it shows a failure message, and any other state leaves the
 * views as they are. Every evaluation also empties selectedContacts, so each new result set starts
 * with nothing selected.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class EnterpriseContactResultsTask extends ObservableMonitor {
    final EnterpriseContactSearchActivity activity;

    EnterpriseContactResultsTask(EnterpriseContactSearchActivity activity2) {
        this.activity = activity2;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // With no search manager, only the selection is cleared.
        if (this.activity.searchManager != null) {
            switch (this.activity.searchManager.getLoadState()) {
                case 0:
                    this.activity.hideLookup();
                    int size = this.activity.searchManager.getList().size();
                    // No items: show the no-result text and hide the list (GONE).
                    if (size == 0) {
                        this.activity.statusText.setText(this.activity.getText(R.string.in_app_search_screen_no_result));
                        this.activity.getResources().getColor(android.R.color.secondary_text_light);
                        this.activity.statusText.setVisibility(View.VISIBLE);
                        this.activity.resultsCountHeader.setVisibility(View.GONE);
                    } else {
                        // When the reported total is larger than the number of loaded items, for
                        // example 50 loaded out of 120, a notice that more results exist is shown
                        // above the count.
                        if (this.activity.searchManager.getTotalCount() > size) {
                            this.activity.statusText.setText(this.activity.getText(R.string.cloud_directory_search_more_results));
                            this.activity.getResources().getColor(R.color.connection_status_background);
                            this.activity.statusText.setVisibility(View.VISIBLE);
                        } else {
                            this.activity.statusText.setVisibility(View.GONE);
                        }
                        EnterpriseContactSearchActivity.showResultCount(this.activity, size);
                    }
                    break;
                case 2:
                    EnterpriseContactSearchActivity.showSearchFailed(this.activity);
                    break;
                default:
                    break;
            }
        }
        // Runs in every state, after the views have been updated.
        this.activity.selectedContacts.clear();
    }
}
