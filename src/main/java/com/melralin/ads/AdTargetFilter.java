/*
 * Checks ads in a list against optional type and wasShared conditions, which are set by chaining
 * withType and withWasShared on one instance. The same settings also produce the attribute map,
 * equals and hashCode, so two filters built the same way compare equal.
 */
package com.melralin.ads;

import com.google.common.base.Optional;
import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The filter for AdOpportunity.
 */
public final class AdTargetFilter extends Criteria {

    /**
     * Absent means any type matches; once set, the condition stays set on this instance.
     */
    private Optional<AdOpportunityType> typeFilter = Optional.absent();

    private Optional<Boolean> wasSharedFilter = Optional.absent();

    @Override
    public final int matchElement(final ListItem elem, final String key) {
        // Every element given to this filter must be an Ad, or the cast throws ClassCastException.
        final Ad adData = (Ad) elem;
        int result;
        // When isListAttribute() is true, a key that differs from cookie excludes the element
        // before any field is checked.
        if (isListAttribute() && !ObjectUtils.objectsEqual(cookie, key)) {
            result = FilterResult.EXCLUDED;
        } else {
            // Conditions combine with AND. For example, a filter with a type and wasShared=true
            // gives NO_MATCH for an Ad of that type whose wasShared is false.
            boolean isMatched = true;
            if (typeFilter.isPresent()) {
                isMatched = ObjectUtils.objectsEqual(typeFilter.get(), adData.type);
            }
            if (isMatched && wasSharedFilter.isPresent()) {
                isMatched = ObjectUtils.objectsEqual(wasSharedFilter.get(), adData.wasShared);
            }
            result = isMatched ? FilterResult.MATCH : FilterResult.NO_MATCH;
        }
        return result;
    }

    public final AdTargetFilter withType(final AdOpportunityType type) {
        // Guava's Optional.of throws NullPointerException on null, so a null type cannot be set.
        this.typeFilter = Optional.of(type);
        return this;
    }

    public final AdTargetFilter withWasShared(final Boolean isShared) {
        // A null Boolean is rejected the same way, so only true or false can be required.
        this.wasSharedFilter = Optional.of(isShared);
        return this;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        // cookie adds to the hash only when isListAttribute() is true, the same case in which
        // equals compares it.
        result = prime * result + ((!isListAttribute()) ? 0 : cookie.hashCode());
        result = prime * result + ((!typeFilter.isPresent()) ? 0 : typeFilter.hashCode());
        result = prime * result + ((!wasSharedFilter.isPresent()) ? 0 : wasSharedFilter.hashCode());
        return result;
    }

    @Override
    public final boolean equals(final Object object) {
        boolean result = true;
        if (this != object) {
            if (object == null) {
                result = false;
            } else if (getClass() != object.getClass()) {
                result = false;
            } else {
                final AdTargetFilter other = (AdTargetFilter) object;
                // Optional.equals treats two absent conditions as equal and compares present ones
                // by value.
                if (isListAttribute() && !cookie.equals(other.cookie)) {
                    result = false;
                } else if (!typeFilter.equals(other.typeFilter)) {
                    result = false;
                } else if (!wasSharedFilter.equals(other.wasSharedFilter)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public final Map<String, Object> getAttributes() {
        // Only present conditions are put in the map, so a new filter yields an empty map.
        final HashMap<String, Object> map = new HashMap<>();
        if (typeFilter.isPresent()) {
            map.put("type", typeFilter.get());
        }
        if (wasSharedFilter.isPresent()) {
            map.put("wasShared", wasSharedFilter.get());
        }
        return map;
    }
}
