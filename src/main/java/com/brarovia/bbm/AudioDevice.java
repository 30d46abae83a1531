/*
 * Audio outputs the router chooses among: base, speakerphone, wired headset, Bluetooth SCO.
 */
package com.brarovia.bbm;

public enum AudioDevice 
{
	DEFAULT, SPEAKER, HEADSET, BTSCO
}
