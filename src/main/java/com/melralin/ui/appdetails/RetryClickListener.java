/*
 * Handles StoreContentFragment's retry button: it shows the loading view, hides the error, counts
 * the attempt in retryCount and asks the adapter for the next page again.
 */
package com.melralin.ui.appdetails;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    final StoreContentFragment fragment;

    RetryClickListener(StoreContentFragment fragment, AppListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadingContainer.setVisibility(View.VISIBLE);
        this.fragment.serverUnavailableMessage.setVisibility(View.GONE);
        ++this.fragment.retryCount;
        this.adapter.loadNextPage();
    }


}
