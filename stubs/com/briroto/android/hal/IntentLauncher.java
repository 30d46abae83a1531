// Stands in for com.briroto.android.hal.IntentLauncher, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface IntentLauncher {
    boolean sendBroadcast(com.briroto.android.hal.IntentData a0);
    boolean startActivity(com.briroto.android.hal.IntentData a0);
}
