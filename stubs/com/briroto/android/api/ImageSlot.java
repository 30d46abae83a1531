// Stands in for com.briroto.android.api.ImageSlot, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface ImageSlot {
    com.briroto.android.api.ImageHolder getDrawable();
    com.briroto.android.api.ImageSlot getSlot();
    String getUrl();
    /** The image source of a slot is the URL it loads from. */
    default String getSource() { return getUrl(); }
    void setDrawable(Object a0);
    void setUrl(String a0);
}
