/*
 * Holds one channel invitation for a keyed list, keyed by its id. fromJson lays channelUri and id
 * over the current values, copy duplicates all three fields, and decision holds the list state
 * written by setState.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A channel invitation from the "channelInvitation" list.
 */
public class ChannelInvite implements ListItem {

    public String channelUri = "";
    /**
     * Never read from JSON. Only setState changes it, and getState returns it.
     */
    public TriState decision = TriState.MAYBE;
    public String id = "";

    public ChannelInvite() {
    }

    private ChannelInvite(ChannelInvite other) {
        this.channelUri = other.channelUri;
        this.decision = other.decision;
        this.id = other.id;
    }

    @Override
    public final String getKey() {
        // Invites are matched by id, so a JSON object with a new "id" moves the invite to a new
        // key.
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // An absent or JSON null key keeps the current value, and decision is left as it was.
        this.channelUri = json.optString("channelUri", this.channelUri);
        this.id = json.optString("id", this.id);
    }

    @Override
    public final ListItem copy() {
        return new ChannelInvite(this);
    }

    /**
     * The list state says whether the element is known: decision all follow it.
     */
    @Override
    public final void setState(TriState state) {
        this.decision = state;
    }

    @Override
    public final TriState getState() {
        return this.decision;
    }

    /**
     * Uses the same multiplier-31 fold as the fields compared in equals. Because decision is
     * included, a state change alone makes the item differ.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.channelUri);
        result = result * 31 + Objects.hashCode(this.decision);
        result = result * 31 + Objects.hashCode(this.id);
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
        final ChannelInvite other = (ChannelInvite) obj;
        return Objects.equals(this.channelUri, other.channelUri)
                && Objects.equals(this.decision, other.decision)
                && Objects.equals(this.id, other.id);
    }
}
