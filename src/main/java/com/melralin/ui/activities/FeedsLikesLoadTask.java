/*
 * Condition monitor that waits for the likes source to finish loading, copies each new non-empty
 * user URI into likerNames, and then refreshes the adapter.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.UpdateMarker;

final class FeedsLikesLoadTask extends ConditionMonitor {
    final FeedsLikesContactDetailActivity activity;

    FeedsLikesLoadTask(FeedsLikesContactDetailActivity feedsLikesContactDetailActivity) {
        this.activity = feedsLikesContactDetailActivity;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        // With no source there is nothing to wait for, so the monitor reports done.
        if (this.activity.likesSource == null) {
            return true;
        }
        // Returning false keeps the monitor waiting while the source is still pending.
        if (this.activity.likesSource.isPending()) {
            return false;
        }
        for (UpdateMarker updateMarker : this.activity.likesSource.get2()) {
            String str = updateMarker.userUri;
            // Empty URIs and duplicates are skipped, so several markers from one user produce a
            // single row.
            if (!TextUtils.isEmpty(str) && !this.activity.likerNames.contains(str)) {
                this.activity.likerNames.add(str);
            }
        }
        this.activity.likesAdapter.notifyDataSetChanged();
        return true;
    }
}
