/*
 * A local channel entry of a keyed list whose key is its uri. fromJson changes uri only when the
 * JSON has a "uri" key. consent is never read from JSON and changes only through setState. equals
 * and hashCode cover both fields, so two entries with the same uri but different consent share a
 * key yet are unequal.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A local channel from the "localChannel" list, keyed by uri.
 */
public class UriRef implements ListItem {

    public String uri = "";
    public TriState consent = TriState.MAYBE;

    public UriRef() {
    }

    /**
     * Both fields are immutable values, a String and an enum constant, so the copy does not follow
     * later assignments to the original.
     */
    private UriRef(UriRef other) {
        this.uri = other.uri;
        this.consent = other.consent;
    }

    @Override
    public final String getKey() {
        return this.uri;
    }

    @Override
    public final void fromJson(JSONObject json) {
        this.uri = json.optString("uri", this.uri);
    }

    @Override
    public final ListItem copy() {
        return new UriRef(this);
    }

    /**
     * The list state says whether the element is known: consent all follow it.
     */
    @Override
    public final void setState(TriState state) {
        this.consent = state;
    }

    @Override
    public final TriState getState() {
        return this.consent;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.consent);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final UriRef other = (UriRef) obj;
        return Objects.equals(this.uri, other.uri)
                && Objects.equals(this.consent, other.consent);
    }
}
