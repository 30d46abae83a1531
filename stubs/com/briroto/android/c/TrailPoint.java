// Part of the in-process stand-in for the location-sharing SDK: one location fix of a user's trail,
// taken from an android.location.Location.
package com.briroto.android.c;

final class TrailPoint implements com.briroto.android.b.i {
    final double latitude;
    final double longitude;
    final float accuracy;
    final float speed;
    final long time;

    TrailPoint(android.location.Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.hasAccuracy() ? location.getAccuracy() : Float.NaN;
        speed = location.hasSpeed() ? location.getSpeed() : Float.NaN;
        time = location.getTime();
    }

    @Override
    public double d() { return latitude; }

    @Override
    public double e() { return longitude; }

    @Override
    public float j() { return accuracy; }

    @Override
    public float k() { return speed; }

    @Override
    public long n() { return time; }
}
