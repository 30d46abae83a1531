/*
 * Holds one channel category, an id and a name, as a list item keyed by id. fromJson keeps a field
 * whose key is absent. equals and hashCode compare only id and name and ignore the list state.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A channel category from the "channelCategory" list.
 */
public class ChannelCategory implements ListItem {

    public String id = "";
    public String name = "";

    public ChannelCategory() {
    }

    private ChannelCategory(ChannelCategory other) {
        this.id = other.id;
        this.name = other.name;
    }

    @Override
    public final String getKey() {
        // Empty until fromJson reads "id", so unfilled categories all have the same key.
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        this.id = json.optString("id", this.id);
        this.name = json.optString("name", this.name);
    }

    @Override
    public final ListItem copy() {
        return new ChannelCategory(this);
    }

    /**
     * Not copied by the copy constructor, so every copy starts at MAYBE.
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
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.name);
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
        final ChannelCategory other = (ChannelCategory) obj;
        return Objects.equals(this.id, other.id)
                && Objects.equals(this.name, other.name);
    }
}
