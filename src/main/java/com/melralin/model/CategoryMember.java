/*
 * Holds one category member as a list item. fromJson fills its four string fields, keeping any
 * whose key is missing, and getKey returns uri. The list state sits in listState, outside equals
 * and hashCode, so equality depends only on the four strings.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A user placed in a category, from the "categoryContents" list keyed by userUri.
 */
public class CategoryMember implements ListItem {

    public String memberId = "";
    public String uri = "";
    public String contactUri = "";
    public String contactId = "";

    public CategoryMember() {
    }

    private CategoryMember(CategoryMember other) {
        this.memberId = other.memberId;
        this.uri = other.uri;
        this.contactUri = other.contactUri;
        this.contactId = other.contactId;
    }

    @Override
    public final String getKey() {
        // Empty until fromJson reads a "uri" key, so every member filled without one has the same
        // key.
        return this.uri;
    }

    @Override
    public final void fromJson(JSONObject json) {
        this.memberId = json.optString("memberId", this.memberId);
        this.uri = json.optString("uri", this.uri);
        this.contactUri = json.optString("contactUri", this.contactUri);
        this.contactId = json.optString("contactId", this.contactId);
    }

    @Override
    public final ListItem copy() {
        return new CategoryMember(this);
    }

    /**
     * The copy constructor leaves this at its default, so a copy starts at MAYBE even when the
     * original's state differs.
     */
    private TriState listState = TriState.MAYBE;

    @Override
    public final void setState(TriState state) {
        this.listState = state;
    }

    @Override
    public final TriState getState() {
        return this.listState;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.memberId);
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.contactUri);
        result = result * 31 + Objects.hashCode(this.contactId);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The getClass check keeps a subclass instance from ever equalling a CategoryMember.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final CategoryMember other = (CategoryMember) obj;
        return Objects.equals(this.memberId, other.memberId)
                && Objects.equals(this.uri, other.uri)
                && Objects.equals(this.contactUri, other.contactUri)
                && Objects.equals(this.contactId, other.contactId);
    }
}
