/*
 * A location entry of a keyed list, identified by id. fromJson fills it from server JSON, and
 * setState and getState carry its consent. Every field starts non-null. fromJson keeps a field's
 * current value when its key is absent, so partial updates merge into one object. equals and
 * hashCode compare all ten fields, consent included.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A shared location from the "location" list.
 */
public class GeoLocation implements ListItem {

    /**
     * Accuracy and coordinates stay the strings the JSON gives; nothing here reads them as
     * numbers.
     */
    public String horizontalAccuracy = "";
    public String country = "";
    public String postalCode = "";
    public String street = "";
    public String city = "";
    public String state = "";
    public String id = "";
    /**
     * Not read by fromJson; after construction only setState changes it.
     */
    public TriState consent = TriState.MAYBE;
    public String latitude = "";
    public String longitude = "";

    public GeoLocation() {
    }

    private GeoLocation(GeoLocation other) {
        this.horizontalAccuracy = other.horizontalAccuracy;
        this.country = other.country;
        this.postalCode = other.postalCode;
        this.street = other.street;
        this.city = other.city;
        this.state = other.state;
        this.id = other.id;
        this.consent = other.consent;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
    }

    @Override
    public final String getKey() {
        // Two entries with the same id share a key even when their other fields differ.
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // optString falls back to the current value, so an update without "country", for example,
        // keeps the country read earlier.
        this.horizontalAccuracy = json.optString("horizontalAccuracy", this.horizontalAccuracy);
        this.country = json.optString("country", this.country);
        this.postalCode = json.optString("postalCode", this.postalCode);
        this.street = json.optString("street", this.street);
        this.city = json.optString("city", this.city);
        this.state = json.optString("state", this.state);
        this.id = json.optString("id", this.id);
        this.latitude = json.optString("latitude", this.latitude);
        this.longitude = json.optString("longitude", this.longitude);
    }

    @Override
    public final ListItem copy() {
        return new GeoLocation(this);
    }

    /**
     * The list state says whether the element is known: consent all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // Replaces consent as given; since consent takes part in equals and hashCode, this changes
        // both results.
        this.consent = state;
    }

    @Override
    public final TriState getState() {
        return this.consent;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each step is result * 31 plus one field's hash, over the fields equals compares;
        // Objects.hashCode adds 0 for a null field.
        result = result * 31 + Objects.hashCode(this.horizontalAccuracy);
        result = result * 31 + Objects.hashCode(this.country);
        result = result * 31 + Objects.hashCode(this.postalCode);
        result = result * 31 + Objects.hashCode(this.street);
        result = result * 31 + Objects.hashCode(this.city);
        result = result * 31 + Objects.hashCode(this.state);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.consent);
        result = result * 31 + Objects.hashCode(this.latitude);
        result = result * 31 + Objects.hashCode(this.longitude);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass() rather than instanceof, so a subclass instance never equals a GeoLocation,
        // which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final GeoLocation other = (GeoLocation) obj;
        return Objects.equals(this.horizontalAccuracy, other.horizontalAccuracy)
                && Objects.equals(this.country, other.country)
                && Objects.equals(this.postalCode, other.postalCode)
                && Objects.equals(this.street, other.street)
                && Objects.equals(this.city, other.city)
                && Objects.equals(this.state, other.state)
                && Objects.equals(this.id, other.id)
                && Objects.equals(this.consent, other.consent)
                && Objects.equals(this.latitude, other.latitude)
                && Objects.equals(this.longitude, other.longitude);
    }
}
