/*
 * Stores one location fix: coordinates in degrees, optional float measurements and a long
 * timestamp. NaN marks each float that is absent, and -1 marks an unset timestamp. Static helpers
 * validate a latitude/longitude pair and compute great-circle distance on a sphere; isValid and
 * distanceTo apply them to the instance. applyAt writes only latitude, longitude, heading and
 * timestamp into a Document under short keys, and apply reads the same four back, so the other
 * measurements do not survive that round trip. Equality and hashing use the same inputs:
 * timestamp, coordinates truncated to millionths of a degree, and altitude.
 */
package com.briroto.android.core;

import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;
import com.briroto.android.common.Position;
import com.briroto.android.hal.StringUtils;

/**
 * Encapsulates location information.
 *
 */
public final class LocationPoint implements Locator
{
    /**
     * Constructs an empty LocationPoint.
     */
    public LocationPoint()
    {
        // NaN coordinates keep isValid false until real values are set.
        m_latitude = Double.NaN;
        m_longitude = Double.NaN;
        m_latitudeE6 = -1;
        m_altitude = Float.NaN;
        m_heading = Float.NaN;
        m_speed = Float.NaN;
        m_accuracy = Float.NaN;
        m_bearing = Float.NaN;
        // -1 marks a timestamp that has not been set.
        m_timestamp = -1;
    }

    /**
     * Constructs a LocationPoint with the specified values.
     * @param timestamp timestamp of this LocationPoint.
     * @param latitude  latitude in decimal degrees.
     * @param longitude longitude in decimal degrees.
     * @param speed     speed.
     * @param heading   heading.
     * @param altitude  altitude or Float.NaN.
     * @param accuracy  accuracy.
     * @param bearing   bearing.
     */
    public LocationPoint(long timestamp, double latitude, double longitude, float speed, float heading, float altitude, float accuracy, float bearing)
    {
        // Set all fields.
        m_latitude = latitude;
        m_longitude = longitude;
        m_latitudeE6 = -1;
        // Callers pass Float.NaN for any measurement that is not known, and the matching has
        // method then returns false.
        m_altitude = altitude;
        m_heading = heading;
        m_speed = speed;
        m_accuracy = accuracy;
        m_bearing = bearing;
        m_timestamp = timestamp;
    }

    public static boolean isValidLatLng(double latitude, double longitude)
    {
        // NaN in either coordinate fails.
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            return false;
        }
        // Exactly 0,0 is treated as no fix, so a real point at that spot is rejected too.
        if (0.0f == latitude && 0.0f == longitude) {
            return false;
        }
        // Bounds are inclusive: latitude 90 and longitude -180 pass, while 90.0001 fails.
        if (latitude < -90.0f || latitude > 90.0f || longitude < -180.0f || longitude > 180.0f) {
            return false;
        }
        return true;
    }

    /**
     * This function calculates the distance in meters between two points given in degrees.
     * @param lat1 latitude of the first point.
     * @param lng1 longitude of the first point.
     * @param lat2 latitude of the second point.
     * @param lng2 longitude of the second point.
     */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2)
    {
        // D2R approximates pi/180.
        final double D2R = 0.0174532925;                    // radians per degree.
        lat1 *= D2R;
        lat2 *= D2R;
        // Spherical law of cosines: cos(d) = sin(lat1)sin(lat2) + cos(lat1)cos(lat2)cos(dlng).
        double latsins = Math.sin(lat1) * Math.sin(lat2);
        double latcoss = Math.cos(lat1) * Math.cos(lat2);
        double dlng = (lng1 * D2R) - (lng2 * D2R);
        double loncos = Math.cos(dlng);
        double temp = latsins + latcoss * loncos;

        // Rounding can push the cosine slightly past plus or minus 1 for nearly identical or
        // opposite points, where acos would return NaN; clamping keeps it in range.
        if (temp < -1.0) {
            temp = -1.0;
        }
        if (temp > 1.0) {
            temp = 1.0;
        }
        // Example: two points on the equator one degree of longitude apart give temp =
        // cos(0.01745) ≈ 0.99985, dist ≈ 0.01745 rad, and about 111,319 m once scaled by the
        // radius below.
        double dist = Math.acos(temp);
        // NaN inputs slip past both clamps because comparisons with NaN are false, so they end
        // here and are reported as zero distance.
        if (Double.isNaN(dist)) {
            dist = 0.0;
        }
        // Earth radius in meters.
        return 6.378137E06 * dist;
    }



//---------------------------------------------------------------------------
// Locator Interface
//---------------------------------------------------------------------------


    @Override
    public boolean isValid()
    {
        // Applies the same NaN, 0,0 and range rules as isValidLatLng.
        return isValidLatLng(m_latitude, m_longitude);
    }

    @Override
    public boolean hasAltitude()
    {
        // Each has method treats NaN as absent, so any other float, including 0, counts as
        // present.
        return !Float.isNaN(m_altitude);
    }

    @Override
    public boolean hasHeading()
    {
        return !Float.isNaN(m_heading);
    }

    @Override
    public boolean hasSpeed()
    {
        return !Float.isNaN(m_speed);
    }

    @Override
    public boolean hasAccuracy()
    {
        return !Float.isNaN(m_accuracy);
    }

    @Override
    public boolean hasBearing()
    {
        return !Float.isNaN(m_bearing);
    }

    @Override
    public double getLatitude()
    {
        return m_latitude;
    }

    @Override
    public double getLongitude()
    {
        return m_longitude;
    }

    @Override
    public float getAltitude()
    {
        return m_altitude;
    }

    @Override
    public float getHeading()
    {
        return m_heading;
    }

    @Override
    public float getSpeed()
    {
        return m_speed;
    }

    @Override
    public float getAccuracy()
    {
        return m_accuracy;
    }

    @Override
    public float getBearing()
    {
        return m_bearing;
    }

    @Override
    public long getTimestamp()
    {
        return m_timestamp;
    }

    @Override
    public float distanceTo(Position position)
    {
        // The double distance is narrowed to float, and position must not be null.
        return (float)distanceMeters(m_latitude, m_longitude, position.getLatitude(), position.getLongitude());
    }

    @Override
    public Copyable copy()
    {
        // Every field goes through the full constructor, so the copy shares no state with this
        // point.
        LocationPoint dest = new LocationPoint(m_timestamp,
                                               m_latitude,
                                               m_longitude,
                                               m_speed,
                                               m_heading,
                                               m_altitude,
                                               m_accuracy,
                                               m_bearing);
        return dest;
    }

    /**
     * setInterval stores its argument as the timestamp, not as an interval.
     */
    @Override
    public void setInterval(long interval)
    {
        // Sets the timestamp.
        m_timestamp = interval;
    }

    /**
     * After this, hasSpeed returns false.
     */
    @Override
    public void requestFix()
    {
        // Clears the speed.
        m_speed = Float.NaN;
    }

    @Override
    public void setHeading(float heading)
    {
        // Sets the heading.
        m_heading = heading;
    }

    @Override
    public void applyAt(Document doc, int index)
    {
        // Altitude, speed, accuracy and bearing are not written. On a DataValue, these puts only
        // take effect when it is a hash.
        doc.putDouble(StringUtils.staticString("lt"), m_latitude);
        doc.putDouble(StringUtils.staticString("ln"), m_longitude);
        // The float heading widens to double, and NaN stays NaN.
        doc.putDouble(StringUtils.staticString("hd"), m_heading);
        doc.putLong(StringUtils.staticString("ts"), m_timestamp);
    }

    @Override
    public void apply(Document doc)
    {
        // With DataValue's getters, missing keys read as 0.0 or 0, so absent coordinates become
        // 0,0, which isValid rejects.
        m_latitude = doc.getDouble(StringUtils.staticString("lt"));
        m_longitude = doc.getDouble(StringUtils.staticString("ln"));
        // The double heading is narrowed back to float.
        m_heading = (float)doc.getDouble(StringUtils.staticString("hd"));
        m_timestamp = doc.getLong(StringUtils.staticString("ts"));
    }

    @Override
    public boolean equals(final Object o)
    {
        LocationPoint point = (o instanceof LocationPoint) ? (LocationPoint)o : null;
        if (point != null) {
            if (point.m_timestamp == m_timestamp) {
                // Coordinates compare after truncation to millionths, so 12.3456789 and 12.3456781
                // both give 12345678 and count as equal.
                if (point.getLatitudeE6() == getLatitudeE6() &&
                    point.getLongitudeE6() == getLongitudeE6()) {
                    // Two NaN altitudes count as equal here, which plain == alone would not allow.
                    if ((Float.isNaN(point.m_altitude) && Float.isNaN(m_altitude)) ||
                        (point.m_altitude == m_altitude)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields, with the same truncation, as equals, so equal points hash alike.
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.appendLong(m_timestamp);
        hash.append(getLatitudeE6());
        hash.append(getLongitudeE6());
        hash.append(StringUtils.hashFloat(m_altitude));
        return hash.hash;
    }

//---------------------------------------------------------------------------
// Cloneable Interface
//---------------------------------------------------------------------------

    @Override
    public final Object clone() throws CloneNotSupportedException
    {
        // clone returns the independent copy built by copy.
        return copy();
    }

//---------------------------------------------------------------------------
// Private Methods
//---------------------------------------------------------------------------

    private int getLatitudeE6()
    {
        // The cast truncates toward zero, so -0.0000009 and 0.0000009 both give 0.
        return (int)(m_latitude * 1.0e6);
    }

    private int getLongitudeE6()
    {
        return (int)(m_longitude * 1.0e6);
    }

//---------------------------------------------------------------------------
// Fields
//---------------------------------------------------------------------------

    /** Timestamp of this LocationPoint. */
    public long m_timestamp;

    /** Latitude in decimal degrees. */
    public double m_latitude;

    /** Longitude in decimal degrees. */
    public double m_longitude;

    /** Latitude in E6 integer format; initialized to -1. */
    public int m_latitudeE6;

    /** Altitude. */
    public float m_altitude;

    /** Heading. */
    public float m_heading;

    /** Speed. */
    public float m_speed;

    /** Accuracy. */
    public float m_accuracy;

    /** Bearing. */
    public float m_bearing;
}
