/*
 * Reports a connected SCO link to the manager's listener while holding the manager's lock, and
 * does nothing when scoConnected is false.
 */
package com.brarovia.bbm;

final class ScoStateRunnable implements Runnable {
	final BluetoothScoManager manager;
	
	ScoStateRunnable(BluetoothScoManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public final synchronized void run() {
		synchronized (manager.lock)
		{
			if (manager.scoConnected)
			{
				manager.listener.onScoStateChanged(true);
			}
		}
	}
	}
