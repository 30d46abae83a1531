// Stands in for com.briroto.android.core.ImageRequest, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface ImageRequest extends com.briroto.android.core.ImageSource, com.briroto.android.core.MutableImage, com.briroto.android.core.Ticket {
    void addFlag(com.briroto.android.common.Flag a0);
    boolean addListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    boolean cancel();
    void clear();
    void dispatchEvent(com.facebook.ads.internal.j.Session a0, int a1, int a2, Object a3);
    void dispatchTimer(long a0, Object a1);
    com.briroto.android.common.Flag getBitmap();
    com.briroto.android.common.ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners();
    String getMessage();
    int getState();
    String getUrl();
    boolean load();
    boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent a0);
    void setAuthorizer(com.briroto.android.core.Authorizer a0);
    void setKey(String a0);
    void setStatus(int a0);
    void setToken(String a0);
}
