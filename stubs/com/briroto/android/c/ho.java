// Stands for com.briroto.android.c.ho, the SDK's place (shortened name): a named point that
// ap.a(lat, lon, name) builds and a ticket carries as its destination.
package com.briroto.android.c;

public class ho implements com.briroto.android.a.ac, com.briroto.android.b.i {
    final double latitude;
    final double longitude;
    final String name;

    public ho(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    /** The place's name. */
    @Override
    public String a() { return name; }

    /** A copy of this place. */
    @Override
    public com.briroto.android.a.ac b() { return new ho(latitude, longitude, name); }

    @Override
    public double d() { return latitude; }

    @Override
    public double e() { return longitude; }

    @Override
    public float j() { return Float.NaN; }

    @Override
    public float k() { return Float.NaN; }

    @Override
    public long n() { return 0; }
}
