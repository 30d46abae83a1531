/*
 * Builds an ordered map from each update id to the markers of users who liked that update, and
 * hands the map's keys to the activity for display. The map lives across compute calls and grows
 * with each pass. invalidate empties it and clears the hasNewFeedNotification flag, and dispose
 * drops it. After each full pass the activity's keys list is replaced and a refresh is scheduled.
 * The adapter and delegates then read the map through get2 on this computed.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.model.Notification3;
import com.melralin.model.UpdateMarker;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

final class FeedUpdatesComputed extends Computed {
    /**
     * The map's insertion order fixes the row order, because the keys are copied from keySet.
     */
    private LinkedHashMap<String, ArrayList<UpdateMarker>> cache;
    final FeedsLikesNotificationActivity activity;
    FeedUpdatesComputed(FeedsLikesNotificationActivity activity) {
        this.cache = new LinkedHashMap();
        this.activity = activity;
    }

    @Override
	protected final Object compute() throws ObservableException {
        if (this.cache == null) {
            this.cache = new LinkedHashMap<String, ArrayList<UpdateMarker>>();
        }

        // While the source is missing or still loading, the previous map is returned untouched and
        // keys is not republished.
        if (activity.updateSource == null || activity.updateSource.isPending()) {
            return this.cache;
        }

        List<UpdateMarker> updates = activity.updateSource.get2();

        for (final UpdateMarker update : updates) {
            // Markers from the local user are kept only when triState is YES; markers from other
            // users always pass this check.
            if (update.triState == TriState.YES || !update.userUri.equals(Alaskaki.getAdsModel().getLocalUserUri())) {
                final Notification3 theFeed =  Alaskaki.getAdsModel().getNotification(update.recentUpdateId);
                // Only updates that are moderated YES or have at least one like are recorded.
                if (theFeed.moderationState == TriState.YES || theFeed.likeCount >= 1L) {
                    final UpdateMarker newMarker = new UpdateMarker(update);
                    // The first marker for an id is stored as-is and later ones as copies.
                    // Example: markers A, B, A for id u1 give [A, copy of B], and the second A is
                    // skipped because its user is already listed.
                    if (!this.cache.containsKey(update.recentUpdateId)) {
                        final ArrayList<UpdateMarker> list = new ArrayList<UpdateMarker>();
                        list.add(update);
                        this.cache.put(update.recentUpdateId, list);
                    }
                    else {
                        if (theFeed.likeCount < 0L) {
                            this.cache.remove(update.recentUpdateId);
                        }
                        else {
                            boolean isExistingFeedOwner = false;
                            final ArrayList<UpdateMarker> feeds = this.cache.get(update.recentUpdateId);
                            for (final UpdateMarker feed : feeds) {
                                if (feed.userUri.equals(update.userUri)) {
                                    isExistingFeedOwner = true;
                                    break;
                                }
                            }
                            if (!isExistingFeedOwner) {
                                this.cache.get(update.recentUpdateId).add(newMarker);
                            }
                        }
                    }
                }
            }
        }

        // A new list copied from keySet gives the adapter an index-addressable snapshot whose size
        // matches the map.
        activity.keys = new ArrayList<String>(this.cache.keySet());
        activity.scheduleRefresh(0);

        return this.cache;
    }

    @Override
	public final void invalidate() {
        // Clearing the map before super.invalidate makes the next compute rebuild it from scratch.
        this.cache.clear();
        Alaskaki.getAppModels().store.put("hasNewFeedNotification", false);
        super.invalidate();
    }

    @Override
	public final void dispose() {
        this.cache = null;
        super.dispose();
    }
}
