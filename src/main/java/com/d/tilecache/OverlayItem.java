package com.d.tilecache;

import android.graphics.drawable.Drawable;

/**
 * One marker on the map: where it stands, its title and snippet, and optionally its own marker
 * drawable.
 */
public class OverlayItem {
    protected final GeoPoint location;
    protected final String title;
    protected final String snippet;
    protected Drawable marker;

    public OverlayItem(GeoPoint location, String title, String snippet) {
        this.location = location;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public Drawable getMarker() {
        return marker;
    }
}
