/* briroto-gen */
// Stands in for com.briroto.android.hal.AvatarImage, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface AvatarImage extends com.briroto.android.hal.CachedImage {
    default byte[] getData() { return null; }
    default int getLength() { return (getData() == null) ? 0 : getData().length; }
    default boolean isValid() { return false; }
    default void recycle() {  }
}
