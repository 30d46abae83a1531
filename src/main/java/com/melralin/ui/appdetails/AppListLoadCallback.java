/*
 * Receives one page from StickerListFetcher for an AppListAdapter and updates both the adapter's
 * paging state and the owning fragment's loading, error and retry views. A non-empty page is
 * appended. An empty or null page marks the end of the list, and if the grid has no children it
 * shows the server-unavailable message; the retry controls are offered only while the fragment's
 * retryCount is below 2. The loading flag is released on every path, so loadNextPage can run
 * again.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.telemetry.AnalyticsEvent;
import com.melralin.telemetry.EventTracker;
import com.melralin.telemetry.MetricName;
import com.melralin.telemetry.StoreSource;
import com.melralin.o.model.SplatItem;
import com.melralin.o.network.StickerListCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class AppListLoadCallback implements StickerListCallback {

    final AppListAdapter adapter;

    AppListLoadCallback(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onListReceived(List<SplatItem> apps) {
        // If the fragment is not attached, resumed and visible, the page is dropped without
        // touching views and without moving nextOffset, so a later attempt fetches the same
        // offset.
        if (this.adapter.fragment.isDetached() || this.adapter.fragment.isRemoving() || !this.adapter.fragment.isAdded() ||
                this.adapter.fragment.isHidden() || !this.adapter.fragment.isResumed() || !this.adapter.fragment.isVisible()) {
            this.adapter.loading = false;
            return;
        }

        this.adapter.fragment.loadingContainer.setVisibility(View.GONE);
        // A non-empty page resets retryCount, advances the offset by 40 and appends. For example,
        // 40 existing items plus 40 new ones calls notifyItemRangeInserted(40, 40).
        if(apps != null && !apps.isEmpty()) {
            this.adapter.fragment.retryCount = 0;
            this.adapter.nextOffset = this.adapter.nextOffset + 40;
            this.adapter.fragment.serverUnavailableMessage.setVisibility(View.GONE);
            int lastSize = this.adapter.apps.size();
            this.adapter.apps.addAll(apps);
            this.adapter.notifyItemRangeInserted(lastSize, apps.size());
        } else {
            // An empty page when the grid is empty is shown to the user as a failure; an empty
            // page after items are already showing only records a list-view event.
            this.adapter.endReached = true;
            if (this.adapter.fragment.gridView.getChildCount() == 0) {
                if (this.adapter.fragment.serverUnavailableMessage != null && this.adapter.fragment.retryButton != null) {
                    if (this.adapter.fragment.gridView.getChildCount() > 0) {
                        BbmLog.logError("StoreContent: the grid is not empty. Not showing the error messages", new Object[0]);
                    } else {
                        this.adapter.fragment.serverUnavailableMessage.setVisibility(View.VISIBLE);
                        // retryCount is raised by RetryClickListener, so with 0 or 1 retries used
                        // the user may retry again, and from 2 on only the message remains.
                        if (this.adapter.fragment.retryCount < 2) {
                            this.adapter.fragment.retryMessage.setVisibility(View.VISIBLE);
                            this.adapter.fragment.retryButton.setVisibility(View.VISIBLE);
                        } else {
                            this.adapter.fragment.retryMessage.setVisibility(View.GONE);
                            this.adapter.fragment.retryButton.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                this.trackStoreLoading();
            }
        }

        // Cleared last, so a getItem call made during notifyItemRangeInserted cannot start another fetch.
        this.adapter.loading = false;
    }

    private void trackStoreLoading() {
        EventTracker eventTracker = Alaskaki.getEventTracker();
        StoreSource selectionSource = StoreSource.ViewAll;

        try {
            JSONObject example = new JSONObject();
            example.put(MetricName.StoreVGSelectionSource.toString(), selectionSource.toString());
            eventTracker.trackEvent(AnalyticsEvent.StoreVGListViewEvent, example);
        } catch (JSONException e) {
            BbmLog.logError(e);
        }
    }
}
