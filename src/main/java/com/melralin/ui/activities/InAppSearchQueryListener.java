/*
 * Routes both query submission and every text change in the support SearchView to the activity's
 * applyQuery, so the search updates as the user types. applyQuery's boolean is returned to
 * SearchView as whether the event was handled.
 */
package com.melralin.ui.activities;

final class InAppSearchQueryListener extends Object implements android.support.v7.widget.SearchView.OnQueryTextListener {
    InAppSearchQueryListener(InAppSearchActivity inappsearchactivity) {
        super();
        this.activity = inappsearchactivity;
    }

    @Override // android.support.v7.widget.ga
    public final boolean onQueryTextSubmit(String query) {
        boolean bret = this.activity.applyQuery(query);
        return bret;
    }

    @Override // android.support.v7.widget.ga
    public final boolean onQueryTextChange(String query) {
        boolean bret = this.activity.applyQuery(query);
        return bret;
    }

    final InAppSearchActivity activity;
}
