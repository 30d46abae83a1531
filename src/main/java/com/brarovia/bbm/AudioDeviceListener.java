package com.brarovia.bbm;

import java.util.ArrayList;

/**
 * Told by AudioRouter when the set of connected audio devices or the active device changes.
 */
public interface AudioDeviceListener {
	void onDeviceStateChange(ArrayList<AudioDevice> currentDevices);

	void onActiveDeviceChanged(AudioDevice activeDevice);
}
