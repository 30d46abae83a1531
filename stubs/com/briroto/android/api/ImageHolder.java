// Stands in for com.briroto.android.api.ImageHolder, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface ImageHolder {
    com.briroto.android.common.Flag getBitmap();
    int getState();
    void removeListener(Object a0);
    /** Tells the holder about its image (ImageCache sends 7/1 once the image is authorized). */
    void dispatchEvent(com.facebook.ads.internal.j.Session session, int type, int code, Object extra);
}
