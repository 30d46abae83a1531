/*
 * Search box listener that delays searching while the user types. Each non-empty change schedules
 * a search on the main handler one second later, and clearing the query cancels any pending search
 * and empties the results.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.util.CommonUtils;
import com.melralin.AppLog;

final class EnterpriseContactQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
    final EnterpriseContactSearchActivity activity;

    EnterpriseContactQueryListener(EnterpriseContactSearchActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        // Returning false on submit leaves the search view's default handling in place; searches
        // start only from text changes.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String str) {
        if (str.length() > 0) {
            CommonUtils.hideSoftKeyboard(this.activity, false);
            // a search scheduled less than a second ago is replaced by this one
            if (this.activity.queryStartTime + 1000 > System.currentTimeMillis()) {
                AppLog.logDebug("Cancel search");
                this.activity.mainHandler.removeCallbacks(this.activity.scheduledSearch);
            }
            // Records the time so the next change within a second knows a search is still pending.
            // For example, changes at 0 ms and 400 ms cancel the first search and run only the one
            // due at 1400 ms.
            this.activity.queryStartTime = System.currentTimeMillis();
            this.activity.scheduledSearch = new EnterpriseContactSearchRunnable(this, str);
            this.activity.mainHandler.postDelayed(this.activity.scheduledSearch, 1000);
        } else {
            // Clearing the search manager and hiding the count header puts the screen back in its
            // empty state.
            this.activity.mainHandler.removeCallbacks(this.activity.scheduledSearch);
            this.activity.searchManager.clear();
            this.activity.resultsCountHeader.setVisibility(View.GONE);
        }
        return true;
    }
}
