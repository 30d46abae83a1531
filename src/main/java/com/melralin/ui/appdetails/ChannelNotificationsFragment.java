/*
 * Shows channel notifications as a single-column grid grouped under sticky day headers.
 * onCreateView fetches the observable notification list from the model and wires a
 * NotificationsAdapter fed by NotificationGroupLoader. The refresh monitor then switches between
 * the grid and the empty view. Showing the fragment starts the adapter and monitor, clears the
 * new-notification flag and refreshes settings; hiding stops both and dismisses messages. onResume
 * and onPause drive these two paths.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ToolbarFragment;
import com.melralin.d.lists.ListSource;
import com.melralin.model.Notification2;
import com.melralin.ui.ListAndValue;
import com.melralin.ui.StickyGridAdapter;
import com.melralin.util.CommonUtils;
import com.melralin.util.MainThreadExecutor;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class ChannelNotificationsFragment extends ToolbarFragment {
    Context context;
    /**
     * Read by NotificationGroupLoader and NotificationsRefreshTask through the fragment; it is set
     * in onCreateView, so both rely on the view having been created.
     */
    ObservableListValue<Notification2> notifications;
    View emptyView;
    StickyGridHeadersGridView grid;
    View divider;
    private final ObservableMonitor refreshTask = new NotificationsRefreshTask(this);
    private final ListSource<ListAndValue<Notification2, Long>> loadCallback = new NotificationGroupLoader(this);
    private StickyGridAdapter<Notification2, String, Long> adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.logLifecycle("onCreateView", ChannelNotificationsFragment.class);
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_channels_notifications, container, false);
        notifications = Alaskaki.getAdsModel().getChannelNotifications();
        // The adapter is built once per fragment instance and reused when the view is recreated.
        if (adapter == null) {
            adapter = new NotificationsAdapter(this, context, loadCallback, MainThreadExecutor.create());
        }
        grid = (StickyGridHeadersGridView) view.findViewById(R.id.notifications_grid);
        grid.setAdapter(adapter);
        adapter.setMode(1);
        grid.setNumColumns(1);
        grid.setHorizontalSpacing(context.getResources().getDimensionPixelSize(R.dimen.contacts_grid_spacing));
        grid.setStickyHeaderIsTranscluent(true);
        emptyView = view.findViewById(R.id.notifications_none);
        // Both the empty view and the divider start hidden; the refresh monitor decides what is
        // shown once it evaluates the list.
        emptyView.setVisibility(View.INVISIBLE);
        divider = view.findViewById(R.id.channel_notification_fragment_main_divider);
        divider.setVisibility(View.GONE);
        return view;
    }

    public void onResume() {
        super.onResume();
        AppLog.logLifecycle("onResume", ChannelNotificationsFragment.class);
        // Only a fragment the user can see is started, while onPause calls onFragmentHidden
        // unconditionally.
        if (getUserVisibleHint()) {
            onFragmentShown();
        }
    }

    public void onPause() {
        onFragmentHidden();
        super.onPause();
    }

    @Override
    public final void onFragmentShown() {
        adapter.onStart();
        refreshTask.start();
        Alaskaki.getAdsModel().setGlobalFlag("hasNewChannelNotification", Boolean.valueOf(false));
        CommonUtils.updateSettingsAndRefresh(context, true);
    }

    @Override
    public final void onFragmentHidden() {
        adapter.onStop();
        refreshTask.stop();
        CommonUtils.dismissAllMessages();
    }

    @Override
    public final void onFragmentRefresh() {
        if (grid != null) {
            grid.smoothScrollToPositionFromTop(0, 0);
        }
    }
}
