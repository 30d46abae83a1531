/*
 * Holds one list entry addressed by channel uri plus id. fromJson merges server fields into it,
 * and copy returns a separate instance with all three fields. The list's TriState is kept in
 * exists, which equals and hashCode both compare, so a state change makes an item unequal to its
 * earlier copy.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A flagged channel post from the "flaggedChannelPost" list.
 */
public class ChannelRef implements ListItem {

    public String id = "";
    public TriState exists = TriState.MAYBE;
    public String channelUri = "";

    public ChannelRef() {
    }

    private ChannelRef(ChannelRef other) {
        this.id = other.id;
        this.exists = other.exists;
        this.channelUri = other.channelUri;
    }

    @Override
    public final String getKey() {
        // The two parts are joined with a bar, so channelUri "c1" and id "42" give the key
        // "c1|42".
        return this.channelUri + "|" + this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // A missing key keeps the field's current value, so a partial object updates only what it
        // carries; exists is never read from JSON and changes only through setState.
        this.id = json.optString("id", this.id);
        this.channelUri = json.optString("channelUri", this.channelUri);
    }

    @Override
    public final ListItem copy() {
        return new ChannelRef(this);
    }

    /**
     * The list state says whether the element is known: exists all follow it.
     */
    @Override
    public final void setState(TriState state) {
        this.exists = state;
    }

    @Override
    public final TriState getState() {
        return this.exists;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + Objects.hashCode(this.channelUri);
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
        final ChannelRef other = (ChannelRef) obj;
        return Objects.equals(this.id, other.id)
                && Objects.equals(this.exists, other.exists)
                && Objects.equals(this.channelUri, other.channelUri);
    }
}
