/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.Place, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface Place {
    com.facebook.ads.internal.j.Place copy();
    com.briroto.android.api.Image getImage();
    double getLatitude();
    double getLongitude();
    String getName();
    default boolean hasLocation() { return false; }
    boolean isValid();
    boolean matches(com.briroto.android.common.Marker a0);
}
