package com.melralin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.telemetry.AdsUploadTask;
import com.melralin.telemetry.EventTracker;

/**
 * BroadcastReceiver that schedules an upload task for the event tracker.
 */
public class MixPanelUpdates extends BroadcastReceiver
{
	@Override
    public void onReceive(final Context context, final Intent intent)
    {
        BbmLog.logLifecycle("onReceive", MixPanelUpdates.class);
        // Trigger an async upload task.
	    final EventTracker tracker = Alaskaki.getEventTracker();
	    // Every broadcast queues a new AdsUploadTask. There is no action check and no throttle.
	    ConditionMonitor.watch(new AdsUploadTask(tracker, context));
    }
}
