/*
 * Handles the headset connection broadcasts that HeadsetProfileListener registers for, updating
 * the manager's scoConnected under manager.lock.
 */
package com.brarovia.bbm;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the headset connection: a connect is reported through the manager's scoRunnable, a
 * disconnect is reported at once.
 */
final class ScoStateReceiver extends BroadcastReceiver {
	final BluetoothScoManager manager;

	ScoStateReceiver(BluetoothScoManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction()))
		{
			return;
		}
		// A missing state extra is read as disconnected.
		int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
		BbmMediaCallService$Ln.d("Headset connection state " + state);
		boolean report = false;
		synchronized (manager.lock)
		{
			// Intermediate states such as connecting or disconnecting fall through both branches
			// and change nothing.
			if (state == BluetoothProfile.STATE_CONNECTED)
			{
				manager.scoConnected = true;
				BluetoothScoManager.handler.post(manager.scoRunnable);
			}
			else if (state == BluetoothProfile.STATE_DISCONNECTED && manager.scoConnected)
			{
				// A disconnect counts only if a connection was recorded; it also drops any
				// scoRunnable not yet run.
				manager.scoConnected = false;
				BluetoothScoManager.handler.removeCallbacks(manager.scoRunnable);
				report = true;
			}
		}
		// The listener is called after the lock is released.
		if (report && manager.listener != null)
		{
			manager.listener.onScoStateChanged(false);
		}
	}
}
