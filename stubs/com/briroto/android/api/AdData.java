// Stands in for com.briroto.android.api.AdData, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.api;

public interface AdData extends com.briroto.android.common.Marker {
    void apply(com.briroto.android.common.Document a0);
    void applyAt(com.briroto.android.common.Document a0, int a1);
    com.briroto.android.api.Image getIcon();
    String getId();
    boolean matches(com.briroto.android.common.Marker a0);
}
