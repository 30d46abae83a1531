// Stands in for com.facebook.ads.internal.j.Place, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call. load() (fetching the contact's image from the server) is a plain
// stand-in that does nothing.
package com.facebook.ads.internal.j;

public interface Place extends com.briroto.android.common.Persistable, com.briroto.android.api.Place2, com.briroto.android.common.Marker, com.briroto.android.core.AvatarTicket, com.briroto.android.common.Position {
    /** Whether another destination is the same place (PlaceInfo.matches). */
    default boolean accepts(Object other) { return (other instanceof com.briroto.android.common.Marker) && matches((com.briroto.android.common.Marker) other); }
    void addListener(Object a0);
    com.facebook.ads.internal.j.Place copy();
    void fireEvent(Object a0, int a1, int a2, Object a3);
    com.briroto.android.api.Image getImage();
    double getLatitude();
    double getLongitude();
    String getName();
    int getState();
    String getUrl();
    /** A place has a location when its coordinates are valid. */
    default boolean hasLocation() { return isValid(); }
    boolean isValid();
    /** Fetching the image is the server part: a plain stand-in. */
    default void load() {  }
    boolean matches(com.briroto.android.common.Marker a0);
    void removeListener(Object a0);
    void setImage(Object a0);
    void setState(int a0);
    void setUrl(String a0);
}
