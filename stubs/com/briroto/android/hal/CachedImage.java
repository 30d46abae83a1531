/* briroto-gen */
// Stands in for com.briroto.android.hal.CachedImage, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface CachedImage extends com.briroto.android.common.Flag {
    byte[] getData();
    default Object getFormat() { return null; }
    default boolean isPending() { return false; }
    default void markLoaded() {  }
    default void release() {  }
    default void setBytes(Object a0) {  }
}
