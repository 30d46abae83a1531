/*
 * Holds an optional registration id for filtering listing items. matchElement checks the list
 * attribute against the inherited cookie first, then the regId. equals and hashCode use the same
 * two inputs, and getAttributes exports only regId, as a string.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.d.a.listing.Criteria;
import com.melralin.d.a.listing.FilterResult;
import com.melralin.util.ObjectUtils;
import com.google.common.base.Optional;

import java.util.HashMap;
import java.util.Map;

/**
 * Criteria that matches Contact2 items, optionally by registration id.
 */
public final class PushRegistrationFilter extends Criteria {
    /**
     * With regId absent, every Contact2 that passes the cookie check matches.
     */
    public PushRegistrationFilter() {
        this.regId = Optional.absent();
    }

    @Override
    public final int matchElement(ListItem listItem, String str) {
        int i = FilterResult.MATCH;
        // Any item that is not a Contact2 throws ClassCastException here.
        Contact2 contentRecord = (Contact2) listItem;
        // SKIP takes precedence over NO_MATCH: when the list attribute applies and the cookie
        // differs from str, regId is not checked.
        if (isListAttribute() && !ObjectUtils.objectsEqual(this.cookie, str)) {
            i = FilterResult.SKIP;
        } else {
            if (this.regId.isPresent()) {
                // The contact's regId is boxed to a Long before it is compared with the stored
                // Long. Example: a stored regId of 42 gives NO_MATCH for a contact with regId 7
                // and stays MATCH for one with 42.
                if (!ObjectUtils.objectsEqual(this.regId.get(), Long.valueOf(contentRecord.regId))) {
                    i = FilterResult.NO_MATCH;
                }
            }
        }
        return i;
    }

    @Override
    public final int hashCode() {
        // cookie contributes only when isListAttribute() is true, and regId only when it is
        // present.
        return ((isListAttribute() ? this.cookie.hashCode() : 0) + 31) * 31 + (this.regId.isPresent() ? this.regId.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PushRegistrationFilter pushRegistrationFilter = (PushRegistrationFilter) obj;
        return (isListAttribute() && !this.cookie.equals(pushRegistrationFilter.cookie)) ? false : this.regId.equals(pushRegistrationFilter.regId);
    }

    @Override
    public final Map<String, Object> getAttributes() {
        Map hashMap = new HashMap();
        if (this.regId.isPresent()) {
            // Example: a regId of 42 yields the single entry "regId" -> "42"; an absent regId
            // yields an empty map.
            hashMap.put("regId", this.regId.get().toString());
        }
        return hashMap;
    }

    public Optional<Long> regId;
}
