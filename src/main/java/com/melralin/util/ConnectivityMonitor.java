/*
 * Tracks whether the device reports a connected network. It registers a receiver for
 * connectivity-change broadcasts, and that receiver writes into a shared observable flag, which
 * reads false until a broadcast arrives.
 */
package com.melralin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableVar;

public final class ConnectivityMonitor
{
	final Context context;
	final ObservableVar<Boolean> connected;
	private final BroadcastReceiver receiver;
	/**
	 * Guards register and unregister so that repeated calls do nothing, since Android throws when
	 * a receiver it does not hold is unregistered.
	 */
	private boolean registered;

	public ConnectivityMonitor(final Context context)
	{
		this.receiver = new ConnectivityReceiver(this);
		this.context = context;
		this.connected = new ObservableVar<Boolean>(false);
	}

	public final boolean isConnected() throws ObservableException
	{
		// hasValue is checked before get2, so an empty value reads as not connected.
		return this.connected.hasValue() && this.connected.get2();
	}

	public final void register()
	{
		if (!this.registered)
		{
			this.registered = true;
			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			this.context.registerReceiver(this.receiver, intentFilter);
		}
	}

	public final void unregister()
	{
		if (this.registered)
		{
			this.registered = false;
			this.context.unregisterReceiver(this.receiver);
		}
	}
}
