/*
 * Tracks the headset profile proxy for BluetoothScoManager. When the proxy arrives it stores it,
 * registers stateReceiver for connection broadcasts and seeds scoConnected from headsets already
 * connected; when the proxy goes it undoes each of these steps. The manager's shared state is
 * changed under manager.lock, the same lock ScoStateReceiver takes.
 */
package com.brarovia.bbm;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.IntentFilter;

import java.util.List;

/**
 * Holds the headset profile proxy for BluetoothScoManager and starts watching headset connection
 * changes once the proxy is there.
 */
final class HeadsetProfileListener implements BluetoothProfile.ServiceListener {
	final BluetoothScoManager manager;

	HeadsetProfileListener(BluetoothScoManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onServiceConnected(int profile, BluetoothProfile proxy) {
		// Other profiles are ignored, so the cast below only sees a headset proxy.
		if (profile != BluetoothProfile.HEADSET)
		{
			return;
		}
		BbmMediaCallService$Ln.i("Headset profile connected");
		synchronized (manager.lock)
		{
			manager.headset = (BluetoothHeadset) proxy;
			manager.context.registerReceiver(manager.stateReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));

			// A headset already connected counts as connected at once.
			List<BluetoothDevice> devices = null;
			try
			{
				devices = manager.headset.getConnectedDevices();
			}
			catch (SecurityException e)
			{
				// Without permission, devices stays null, which counts as not connected.
				BbmMediaCallService$Ln.e("No permission to read connected headsets");
			}
			manager.scoConnected = devices != null && !devices.isEmpty();
			if (manager.scoConnected)
			{
				BluetoothScoManager.handler.post(manager.scoRunnable);
			}
		}
	}

	@Override
	public final void onServiceDisconnected(int profile) {
		if (profile != BluetoothProfile.HEADSET)
		{
			return;
		}
		BbmMediaCallService$Ln.i("Headset profile disconnected");
		boolean wasConnected;
		synchronized (manager.lock)
		{
			try
			{
				// Unregistering a receiver that was never registered throws
				// IllegalArgumentException; it is swallowed so the rest of the teardown still
				// runs.
				manager.context.unregisterReceiver(manager.stateReceiver);
			}
			catch (IllegalArgumentException e)
			{
				// not registered
			}
			manager.headset = null;
			wasConnected = manager.scoConnected;
			manager.scoConnected = false;
			BluetoothScoManager.handler.removeCallbacks(manager.scoRunnable);
		}
		// The listener is called outside the lock, and only if a connection had been recorded.
		if (wasConnected && manager.listener != null)
		{
			manager.listener.onScoStateChanged(false);
		}
	}
}
