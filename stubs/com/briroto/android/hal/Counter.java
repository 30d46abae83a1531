/* briroto-gen */
// Stands in for com.briroto.android.hal.Counter, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface Counter {
    Object interval = null;
    Object tickCount = null;
    static void tick() {  }
}
