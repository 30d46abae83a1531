/*
 * Updates the shared NetworkMonitor.connected flag on each connectivity broadcast, reporting event
 * 61 when connected and 62 when not. Without the network-state permission it trusts the
 * broadcast's network info, or assumes connected if the broadcast carries none. With the
 * permission it asks ConnectivityManager for the active network.
 */
package com.d.tilecache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

final class ConnectivityReceiver extends BroadcastReceiver {
	final NetworkMonitor monitor;

	ConnectivityReceiver(NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		NetworkInfo result = intent
				.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		String networkExtra = android.Manifest.permission.ACCESS_NETWORK_STATE;
		String appPkg = monitor.context.getPackageName();
		int perms = monitor.context.getPackageManager().checkPermission(
				networkExtra, appPkg);

		// checkPermission returns a negative value when the permission is denied, so these two
		// branches cannot query ConnectivityManager.
		if (perms < 0 && result != null) {
			if (result.isConnected()) {
				NetworkMonitor.connected = true;
				Telemetry.trackEvent(61);
			} else {
				NetworkMonitor.connected = false;
				Telemetry.trackEvent(62);
			}

		} else if (perms < 0) {
			NetworkMonitor.connected = true;
			Telemetry.trackEvent(61);
		} else {
			try {
				ConnectivityManager conn = (ConnectivityManager) (monitor.context
						.getSystemService(Context.CONNECTIVITY_SERVICE));
				// A null active network counts as disconnected.
				NetworkInfo active = conn.getActiveNetworkInfo();
				if (active != null && active.isConnected()) {
					NetworkMonitor.connected = true;
					Telemetry.trackEvent(61);
				} else {
					NetworkMonitor.connected = false;
					Telemetry.trackEvent(62);
				}
			} catch (Exception e) {
				// If the query fails, the flag keeps its previous value and the failure is only
				// logged.
				Log.d("mq.maps.networkconnectivitylistener",
						"Failed to receive the network state; check if your app has android.permission.ACCESS_NETWORK_STATE permission");
			}
		}
	}
}
