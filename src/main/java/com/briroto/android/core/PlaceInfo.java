/*
 * Represents a place by its coordinates, name, two address lines, phone and image, and converts it
 * to and from a Document with short keys. PlacesStore reads and writes places through apply and
 * applyAt and finds duplicates with matches. The url, state and listener sink at the end are
 * separate from this data: applyAt does not write them and copy does not copy them.
 */
package com.briroto.android.core;

import com.briroto.android.api.Image;
import com.facebook.ads.internal.j.Place;
import com.briroto.android.common.Document;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.StringUtils;

public final class PlaceInfo implements Contact {

    public PlaceInfo() {
        latitude = 0;
        longitude = 0;
    }

    public PlaceInfo(double lat, double lon, String title) {
        latitude = lat;
        longitude = lon;
        name = title;
    }

    @Override
    public boolean isValid() {
        return LocationPoint.isValidLatLng(latitude, longitude);
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Place copy() {
        // Copies the coordinates, name, addresses and phone only; image, url, state and listeners
        // stay unset in the copy.
        PlaceInfo result = new PlaceInfo();
        result.latitude = latitude;
        result.longitude = longitude;
        result.name = name;
        result.address1 = address1;
        result.address2 = address2;
        result.phone = phone;
        return result;
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public void setName(String value) {
        name = value;
    }

    @Override
    public boolean matches(Marker other) {
        // other must be null or a PlaceInfo, or the cast throws. Names must be equal by
        // StringUtils.equal, and both coordinates must be equal after scaling by 1000 and
        // truncating toward zero. Example: 51.50749 and 51.50701 both give 51507 and match, while
        // 51.508 gives 51508 and does not. Truncation also maps both -0.0009 and 0.0009 to 0.
        boolean result = false;
        PlaceInfo place = (PlaceInfo)other;
        if (place != null) {
            if (StringUtils.equal(name, place.name)) {
                int lat1 = (int)(latitude * 1000.0);
                int lng1 = (int)(longitude * 1000.0);
                int lat2 = (int)(place.latitude * 1000.0);
                int lng2 = (int)(place.longitude * 1000.0);
                if ((lat1 == lat2) && (lng1 == lng2)) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public void applyAt(Document data, int start) {
        // Apply parameters
        data.putDouble(StringUtils.toKey("lt"), latitude);
        // Coordinates are always written. The strings are written only when non-empty, and the
        // image only as its URL. start is not used.
        data.putDouble(StringUtils.toKey("ln"), longitude);
        if (!StringUtils.isEmpty(name)) {
            data.putString(StringUtils.toKey("nm"), name);
        }
        if (!StringUtils.isEmpty(address1)) {
            data.putString(StringUtils.toKey("al1"), address1);
        }
        if (!StringUtils.isEmpty(address2)) {
            data.putString(StringUtils.toKey("al2"), address2);
        }
        if (!StringUtils.isEmpty(phone)) {
            data.putString(StringUtils.toKey("phn"), phone);
        }
        if (image != null) {
            data.putString(StringUtils.toKey("imgurl"), image.getUrl());
        }
    }

    @Override
    public void apply(Document data) {
        // All text fields and coordinates are overwritten from the document. The image is replaced
        // only when imgurl is non-empty; otherwise any existing image is kept.
        latitude = data.getDouble(StringUtils.toKey("lt"));
        longitude = data.getDouble(StringUtils.toKey("ln"));
        name = data.getString(StringUtils.toKey("nm"));
        address1 = data.getString(StringUtils.toKey("al1"));
        address2 = data.getString(StringUtils.toKey("al2"));
        phone = data.getString(StringUtils.toKey("phn"));

        String imgurl = data.getString(StringUtils.toKey("imgurl"));
        if (!StringUtils.isEmpty(imgurl)) {
            image = new ImageTask(imgurl);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns copy(), so the clone leaves out the same fields and never throws.
        return copy();
    }

    public double latitude;
    public double longitude;
    public String name;
    public String address1;
    public String address2;
    public String phone;
    public ImageSource image;

    // The avatar sync keeps the contact's avatar url and sync state here and listens on it for the
    // image's arrival (event 7).
    private String url;
    private int state;
    private CommonSink listeners;

    public String getUrl() { return url; }
    public void setUrl(String value) { url = value; }
    public int getState() { return state; }
    public void setState(int value) { state = value; }
    /**
     * value must be an ImageSource or null, or the cast fails.
     */
    public void setImage(Object value) { image = (ImageSource) value; }

    public void addListener(Object listener) {
        // The sink is created on the first addListener; before that, removeListener and fireEvent
        // do nothing. Listeners must be BrirotoEvent instances and fireEvent's session an
        // EventContext, or the casts fail.
        if (listeners == null) {
            listeners = new CommonSink(StringUtils.toKey("PlaceInfo"));
        }
        listeners.addListener((com.facebook.ads.internal.j.BrirotoEvent) listener);
    }

    public void removeListener(Object listener) {
        if (listeners != null) {
            listeners.removeListener((com.facebook.ads.internal.j.BrirotoEvent) listener);
        }
    }

    public void fireEvent(Object session, int type, int code, Object extra) {
        if (listeners != null) {
            listeners.dispatchEvents((com.briroto.android.api.EventContext) session, type, code, extra);
        }
    }

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    public com.briroto.android.api.Invite getInvite() { return null; }
    // briroto-gen end
}
