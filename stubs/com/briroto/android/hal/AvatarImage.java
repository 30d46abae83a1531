// Stands in for com.briroto.android.hal.AvatarImage, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface AvatarImage extends com.briroto.android.hal.CachedImage {
    byte[] getData();
    default int getLength() { return (getData() == null) ? 0 : getData().length; }
    boolean isValid();
    void recycle();
}
