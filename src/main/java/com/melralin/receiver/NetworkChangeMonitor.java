/*
 * Asks NetworkUtil to refresh the stored network state when a connectivity broadcast arrives.
 */
package com.melralin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.util.NetworkUtil;

/**
 * Monitors network connectivity changes and updates the network state.
 */
public class NetworkChangeMonitor extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		BbmLog.logLifecycle("onReceive", NetworkChangeMonitor.class);
		// A null intent or an empty action is handled the same as CONNECTIVITY_ACTION, so the
		// update runs in those cases too. Any other action is ignored.
		if (intent == null || TextUtils.isEmpty(intent.getAction()) || intent.getAction().compareTo(ConnectivityManager.CONNECTIVITY_ACTION) == 0)
		{
			NetworkUtil.updateNetworkState(context, true);
		}
	}
}
