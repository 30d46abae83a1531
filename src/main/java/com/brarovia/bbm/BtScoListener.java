package com.brarovia.bbm;

/**
 * Told by BluetoothScoManager when the Bluetooth SCO audio link connects or disconnects.
 */
interface BtScoListener {
	void onScoStateChanged(boolean scoConnected);
}
