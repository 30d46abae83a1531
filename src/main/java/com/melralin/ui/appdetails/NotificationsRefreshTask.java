/*
 * Monitor that on each evaluation registers a mark-as-read request stamped with the current time.
 * It then shows either the notification grid with its divider or the empty view, depending on
 * whether the fragment's notification list has any items.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelMarkNotificationsAsReadRequest;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;

final class NotificationsRefreshTask extends ObservableMonitor {
    final ChannelNotificationsFragment fragment;

    NotificationsRefreshTask(ChannelNotificationsFragment ChannelNotificationsFragment) {
        fragment = ChannelNotificationsFragment;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        UserDataModel model = Alaskaki.getAdsModel();
        long currentTime = System.currentTimeMillis();
        ((ObjectStore) model).register(new ChannelMarkNotificationsAsReadRequest(currentTime));
        if (fragment.notifications.get2().size() > 0) {
            AppLog.logInfo("Notifications area: normal contacts");
            fragment.emptyView.setVisibility(View.GONE);
            fragment.divider.setVisibility(View.VISIBLE);
            fragment.grid.setVisibility(View.VISIBLE);
            return;
        }
        AppLog.logInfo("Notifications area: zero mode");
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.divider.setVisibility(View.GONE);
        fragment.grid.setVisibility(View.GONE);
    }
}
