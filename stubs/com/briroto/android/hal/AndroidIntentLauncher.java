/* briroto-gen */
// Stands in for com.briroto.android.hal.AndroidIntentLauncher, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public class AndroidIntentLauncher implements com.briroto.android.hal.IntentLauncher {
    public AndroidIntentLauncher() {}
    public AndroidIntentLauncher(Object a0) {}
}
