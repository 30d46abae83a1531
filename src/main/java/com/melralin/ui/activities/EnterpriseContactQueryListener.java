package com.melralin.ui.activities;

import com.melralin.AppLog;

final class EnterpriseContactQueryListener implements android.support.v7.widget.ga {
    final EnterpriseContactSearchActivity activity;

    EnterpriseContactQueryListener(EnterpriseContactSearchActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final boolean a(String str) {
        // This callback is not consumed and does nothing.
        return false;
    }

    @Override
    public final boolean b(String str) {
        // Non-empty text hides the keyboard and schedules a search 1000 ms later; empty text
        // cancels it and clears and hides the results.
        if (str.length() > 0) {
            EnterpriseContactSearchActivity.hideVirtualKeyboard(this.activity);
            // a search scheduled less than a second ago is replaced by this one
            if (this.activity.lastSearchTime + 1000 > System.currentTimeMillis()) {
                AppLog.logDebug("Cancel search");
                this.activity.searchHandler.removeCallbacks(this.activity.pendingSearch);
            }
            // Stamped after cancelling, so a call within the next second replaces this search.
            this.activity.lastSearchTime = System.currentTimeMillis();
            this.activity.pendingSearch = new EnterpriseContactSearchRunnable(this, str);
            this.activity.searchHandler.postDelayed(this.activity.pendingSearch, 1000);
        } else {
            this.activity.searchHandler.removeCallbacks(this.activity.pendingSearch);
            this.activity.searchResults.clear();
            this.activity.resultsContainer.setVisibility(8);
        }
        return true;
    }
}
