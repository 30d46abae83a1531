/*
 * Refreshes the monitor's connected flag on each connectivity broadcast.
 */
package com.melralin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melralin.async.ObservableVar;

final class ConnectivityReceiver extends BroadcastReceiver
{
	final ConnectivityMonitor monitor;

	ConnectivityReceiver(final ConnectivityMonitor monitor)
	{
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		final ObservableVar<Boolean> connected = this.monitor.connected;
		// Network type 1 is ConnectivityManager.TYPE_WIFI
		final NetworkInfo networkInfo = ((ConnectivityManager)this.monitor.context.getSystemService("connectivity")).getNetworkInfo(1);
		// Only that one network type is read, and a null result from getNetworkInfo counts as
		// disconnected, so any other active network leaves the flag false.
		connected.setValue(networkInfo != null && networkInfo.isConnected());
	}
}
