/*
 * Delayed task built by the query listener that runs one search with the query text captured when
 * it was scheduled, so later edits don't change it.
 */
package com.melralin.ui.activities;

final class EnterpriseContactSearchRunnable implements Runnable {
    final EnterpriseContactQueryListener searchListener;
    final String query;

    EnterpriseContactSearchRunnable(EnterpriseContactQueryListener enterpriseContactQueryListener, String str) {
        this.searchListener = enterpriseContactQueryListener;
        this.query = str;
    }

    @Override
    public final void run() {
        this.searchListener.activity.runSearch(this.query);
    }
}
