/* briroto-gen */
// Stands in for com.briroto.android.common.Copyable, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.common;

public interface Copyable extends com.briroto.android.common.Location, com.briroto.android.common.Position, com.briroto.android.api.LocationManager {
    com.briroto.android.common.Copyable copy();
    float distanceTo(com.briroto.android.common.Position a0);
    float getAccuracy();
    float getAltitude();
    float getBearing();
    float getHeading();
    default com.briroto.android.common.Copyable getLastLocation() { return null; }
    double getLatitude();
    default com.briroto.android.common.Copyable getLocation() { return null; }
    double getLongitude();
    float getSpeed();
    default long getTime() { return 0; }
    long getTimestamp();
    default Object getVerticalAccuracy() { return null; }
    boolean hasAccuracy();
    boolean hasAltitude();
    boolean hasBearing();
    boolean hasHeading();
    boolean hasSpeed();
    default boolean hasVerticalAccuracy() { return false; }
    boolean isValid();
    default void setHeading(float a0) {  }
}
