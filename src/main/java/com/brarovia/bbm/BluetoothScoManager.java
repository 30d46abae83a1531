package com.brarovia.bbm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;

/**
 * BluetoothScoManager interfaces with the Android BluetoothHeadset class in order
 * to detect the state of the headset/bluetooth connection. If a headset is detected,
 * and it becomes connected, that info is passed on to whomever implements the listener interface
 * via the listener.onScoStateChanged method
 */
public final class BluetoothScoManager {
	
	private BluetoothAdapter adapter;
	final Context context;
	BluetoothHeadset headset;
	BtScoListener listener;
	final Object lock;
	Runnable scoRunnable;
	private final BluetoothProfile.ServiceListener serviceListener;

	boolean scoConnected;

	final BroadcastReceiver stateReceiver;

	
	/**
	 * new Handler() binds to the looper of the thread that first loads this class.
	 */
	static final Handler handler = new Handler();

	/**
	 * Private, so listener is always assigned by the public constructor, though only after
	 * getProfileProxy has been requested.
	 */
	private BluetoothScoManager(Context ctxt)
	{
		lock = new Object();
		scoRunnable = new ScoStateRunnable(this);
		serviceListener = new HeadsetProfileListener(this);
		stateReceiver = new ScoStateReceiver(this);

		context = ctxt;
	    adapter = BluetoothAdapter.getDefaultAdapter();
	    
	    // Without an adapter no headset profile is tracked, so BTSCO stays disconnected.
	    if (adapter != null)
	    {
		    adapter.getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET);
	    }
	    else
	    {
	    	BbmMediaCallService$Ln.i("Bluetooth not supported");
	    }

	}

	public BluetoothScoManager(Context ctxt, BtScoListener listener)
	{
		this(ctxt);
		this.listener = listener;
	}

}
