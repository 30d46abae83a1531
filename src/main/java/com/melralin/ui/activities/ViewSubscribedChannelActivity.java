/*
 * Subscribed-channel screen that adds lifecycle, menu and result handling on top of
 * SubscribedChannelBaseActivity. While resumed, it marks its channel as active with the
 * notification manager and runs an update monitor; onPause undoes both. Menu preparation and
 * destruction hand work to ConditionMonitor.watch, and each menu item maps to a channel action.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.ChannelUtils;

public class ViewSubscribedChannelActivity extends SubscribedChannelBaseActivity {
    private final ConditionMonitor channelStateListener;
    private final ObservableMonitor channelUpdateListener;

    public ViewSubscribedChannelActivity() {
        channelStateListener = new StartChatTask(this);
        channelUpdateListener = new ChannelMenuRefreshTask(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        channelUpdateListener.stop();
        Alaskaki.getNotificationManager().setActiveChannel((String) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        channelUpdateListener.start();
        // Pending and shown notifications are cleared on each resume, before this channel is
        // marked active.
        Alaskaki.getNotificationManager().clearPending();
        Alaskaki.getNotificationManager().clearAll();
        Alaskaki.getNotificationManager().setActiveChannel(getChannelUri());
    }

    @Override
    protected void onDestroy() {
        // The action is handed to watch before super.onDestroy runs.
        ConditionMonitor.watch(new ChannelSubscribeAction(this));
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // A fresh updater bound to this menu instance is watched on each prepare call.
            ConditionMonitor.watch(new ChannelMenuUpdater(this, menu));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean z = true;
        switch (menuItem.getItemId()) {
            case R.id.button_open_chat:
            case R.id.menu_open_chat:
                // Both the toolbar button and the menu item activate the same StartChatTask.
                this.channelStateListener.activate();
                break;
            case R.id.menu_report_channel:
                ChannelUtils.showReportChannelDialog(this, getChannelUri());
                break;
            case R.id.menu_remove_report_channel:
                ChannelUtils.sendChannelSignal(getChannelUri());
                break;
            case R.id.menu_leave_channel:
                ConditionMonitor.watch(new ChannelOpenChatAction(this));
                break;
            default:
                z = super.onOptionsItemSelected(menuItem);
                break;
        }
        return z;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only RESULT_OK (-1) with request code 100 is forwarded; other results reach only the
        // base class.
        if (i2 == -1 && i == 100) {
            ChannelUtils.handleSubscribedChannelIntent(this, intent);
        }
    }
}
