/*
 * A waypoint holding latitude, longitude, radius, accuracy and a label, plus public tracking
 * fields that this class only initializes. applyAt and apply move the five core values to and from
 * a Document under the keys lat, lng, rds, acc and id. accepts compares two points by label alone.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.common.Marker;
import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.StringUtils;

public final class LocationPoint2 implements Waypoint
{
    public LocationPoint2(double lat, double lng, double rds, double acc, String label)
    {
        // Store values.
        _latitude = lat;
        _longitude = lng;
        _rds = rds;
        _acc = acc;
        _label = label;

        timestamp = Long.MAX_VALUE;
        bestAccuracy = Float.MAX_VALUE;
        bestDistance = Float.MAX_VALUE;
        reported = false;
        dirty = false;
        // slots always has exactly eight entries, each starting at zero.
        slots = new long[8];

        for (int i = 0; i < 8; ++i)
        {
            slots[i] = 0;
        }
    }

    @Override
    public final double getRadius()
    {
        return _rds;
    }

    @Override
    public final String getLabel()
    {
        return _label;
    }

    @Override
    public final boolean isValid()
    {
        // Only latitude and longitude are range-checked; radius and accuracy are not checked.
        return LocationPoint.isValidLatLng(_latitude, _longitude);
    }

    @Override
    public final double getLatitude()
    {
        return _latitude;
    }

    @Override
    public final double getLongitude()
    {
        return _longitude;
    }

    @Override
    public final boolean accepts(Marker other)
    {
        // A null marker passes the cast and yields false; a marker of another class throws
        // ClassCastException.
        LocationPoint2 point = (LocationPoint2)other;
        return ((null != point) && StringUtils.isEqual(_label, point._label));
    }

    @Override
    public final void applyAt(Document section, int index)
    {
        section.putDouble(StringUtils.keyOf("lat"), _latitude);
        section.putDouble(StringUtils.keyOf("lng"), _longitude);
        section.putDouble(StringUtils.keyOf("rds"), _rds);
        section.putDouble(StringUtils.keyOf("acc"), _acc);
        // The id entry is written only for a non-empty label, so a Document written from an
        // unlabeled point has no id key.
        if (!StringUtils.isEmpty(_label))
        {
            section.putString(StringUtils.keyOf("id"), _label);
        }
    }

    @Override
    public final void apply(Document from)
    {
        _latitude = from.getDouble(StringUtils.keyOf("lat"));
        _longitude = from.getDouble(StringUtils.keyOf("lng"));
        _rds = from.getDouble(StringUtils.keyOf("rds"));
        _acc = from.getDouble(StringUtils.keyOf("acc"));
        _label = from.getString(StringUtils.keyOf("id"));
    }

    public long   timestamp;
    public float  bestAccuracy;
    public float  bestDistance;

    public long[] slots;

    public boolean reported;
    public boolean dirty;

    private double _latitude;
    private double _longitude;
    private double _acc;
    private double _rds;
    private String _label;

    // Waypoint's name for the radius.
    public double getLatitudeValue() { return getRadius(); }
}
