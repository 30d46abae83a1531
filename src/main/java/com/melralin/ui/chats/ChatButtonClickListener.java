/*
 * Click handler for a chat button that starts the given ConditionMonitor. If the monitor is
 * already running, the tap is only logged, so repeated taps while a start is pending never request
 * a second one.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;

final class ChatButtonClickListener implements View.OnClickListener
{
        final FeedListAdapter    adapter;
        final ConditionMonitor monitor;

        ChatButtonClickListener(FeedListAdapter adapter, ConditionMonitor monitor)
        {
            this.adapter = adapter;
            this.monitor = monitor;
        }

        @Override
        public final void onClick(View view)
        {
            AppLog.logDebugFor("chatButtonOnClickListener Clicked", FeedListAdapter.class);
            // The monitor's running flag decides between ignoring the click and starting it.
            if (monitor.running)
            {
                AppLog.logDebug("Ignore click on chat button since monitor is already active");
            }
            else
            {
                monitor.start();
            }
        }
}
