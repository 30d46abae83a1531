package com.melralin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BbmService;

/**
 * Triggered on device connectivity changes, we want to ensure our service is running.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver
{
    /**
     * Static, so it outlives each receiver instance. In a new process it starts at 0, so the first
     * broadcast always starts the service.
     */
    private static long lastStartTime;
    public ConnectivityChangeReceiver()
    {
    }

    /**
     * Will ensure our service is run unless we have recently sent it an Intent.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        BbmLog.logLifecycle("onReceive", ConnectivityChangeReceiver.class);

	    // A start at 100000 ms skips every broadcast until after 115000 ms.
	    if (lastStartTime + 15 * 1000 < System.currentTimeMillis()) {
		    Intent serviceIntent = new Intent(context, BbmService.class);
		    serviceIntent.putExtra("com.melralin.BBMService.mock_service", Alaskaki.mockService);
		    context.startService(serviceIntent);
		    lastStartTime = System.currentTimeMillis();
	    }
    }
}
