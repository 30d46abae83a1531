// Stands in for com.briroto.android.hal.ShareItem, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface ShareItem {
    void trimMemory();
}
