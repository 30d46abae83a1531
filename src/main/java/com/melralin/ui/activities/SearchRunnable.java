/*
 * Sends one fixed query to the activity's search session when run; SearchQueryListener4 posts it
 * with a delay and can remove it before it runs.
 */
package com.melralin.ui.activities;

final class SearchRunnable
		implements java.lang.Runnable
        {
    final String query;
    final SearchQueryListener4 owner;

    SearchRunnable(SearchQueryListener4 owner, String query)
            {
        this.owner = owner;
        this.query = query;
        }

    @Override
    public final void run()
            {
        owner.activity.searchSession.sendRequest(this.query, false);
        }
        }
