// Stands in for com.briroto.android.hal.ImageHolder, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface ImageHolder extends com.briroto.android.hal.Image {
    void clearData();
    boolean decode();
    void enableScaling();
    boolean encode();
    byte[] getData();
    int getDataLength();
    boolean isLoaded();
    /** Takes the fetched bytes and decodes them into the bitmap. */
    default void load(byte[] data) { setData(data); decode(); }
    void setData(byte[] a0);
    void setDefaultOutput();
}
