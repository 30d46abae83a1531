/*
 * Keeps the Bluetooth headset profile proxy on the call manager when the service connects; a
 * disconnect changes nothing.
 */
package com.melralin.call;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

final class BluetoothHeadsetListener implements BluetoothProfile.ServiceListener {

    final CallManager controller;

    BluetoothHeadsetListener(CallManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onServiceConnected(final int profile, final BluetoothProfile proxy) {
        // This cast requires the listener to be registered for the headset profile only.
        controller.bluetoothHeadset = (BluetoothHeadset) proxy;
    }

    @Override
    public final void onServiceDisconnected(final int profile) {
        // no-op
    }
}
