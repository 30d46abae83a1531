/* briroto-gen */
// Stands in for com.briroto.android.api.ImageSlot, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface ImageSlot {
    default com.briroto.android.api.ImageHolder getDrawable() { return null; }
    default com.briroto.android.api.ImageSlot getSlot() { return null; }
    default String getUrl() { return null; }
    default void setDrawable(Object a0) {  }
    default void setUrl(String a0) {  }
}
