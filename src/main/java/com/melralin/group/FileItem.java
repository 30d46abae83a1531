/*
 * Holds one sent group invitation from the "groupInvitationSent" list so that the list code can
 * key it by invitationId, merge JSON updates into it, snapshot it with copy and compare snapshots
 * with equals and hashCode. Several fields are filled from the same JSON key. The list's
 * known/unknown state is stored in two TriState fields rather than a separate one, so that state
 * takes part in equality.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A group invitation this user sent, from the "groupInvitationSent" list, keyed by invitationId.
 */
public class FileItem implements ListItem {

    /**
     * id, inviteId and invitationId are all read from "invitationId", so they hold the same value
     * after a merge.
     */
    public String id = "";
    public String path = "";
    public boolean declined = false;
    /**
     * Never read from JSON; only setState changes it within this class, and getState reports it.
     */
    public TriState exists = TriState.MAYBE;
    /**
     * Filled from "pinUri", so it matches pinUri after fromJson.
     */
    public String invitee = "";
    public long timestamp = 0L;
    public String inviteeCustomPin = "";
    public String groupUri = "";
    /**
     * Written only by setState within this class, together with exists.
     */
    public TriState state = TriState.MAYBE;
    public String pinUri = "";
    public String displayName = "";
    public boolean rejected = false;
    public boolean failed = false;
    public String inviteId = "";
    public long groupTimestamp = 0L;
    public String invitationId = "";
    public boolean invitationJoinerPasswordFailure = false;

    public FileItem() {
    }

    private FileItem(FileItem other) {
        this.id = other.id;
        this.path = other.path;
        this.declined = other.declined;
        this.exists = other.exists;
        this.invitee = other.invitee;
        this.timestamp = other.timestamp;
        this.inviteeCustomPin = other.inviteeCustomPin;
        this.groupUri = other.groupUri;
        this.state = other.state;
        this.pinUri = other.pinUri;
        this.displayName = other.displayName;
        this.rejected = other.rejected;
        this.failed = other.failed;
        this.inviteId = other.inviteId;
        this.groupTimestamp = other.groupTimestamp;
        this.invitationId = other.invitationId;
        this.invitationJoinerPasswordFailure = other.invitationJoinerPasswordFailure;
    }

    @Override
    public final String getKey() {
        // The key is invitationId; it stays "" until a merge reads an "invitationId" entry, so
        // items with no id yet all share the empty key.
        return this.invitationId;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Keys absent from the JSON keep the field's current value; for example an object holding
        // only {"declined":true} changes declined and nothing else.
        this.id = json.optString("invitationId", this.id);
        this.path = json.optString("path", this.path);
        this.declined = json.optBoolean("declined", this.declined);
        this.invitee = json.optString("pinUri", this.invitee);
        this.timestamp = json.optLong("timestamp", this.timestamp);
        this.inviteeCustomPin = json.optString("inviteeCustomPin", this.inviteeCustomPin);
        this.groupUri = json.optString("groupUri", this.groupUri);
        this.pinUri = json.optString("pinUri", this.pinUri);
        this.displayName = json.optString("displayName", this.displayName);
        this.rejected = json.optBoolean("rejected", this.rejected);
        this.failed = json.optBoolean("failed", this.failed);
        this.inviteId = json.optString("invitationId", this.inviteId);
        this.groupTimestamp = json.optLong("groupTimestamp", this.groupTimestamp);
        this.invitationId = json.optString("invitationId", this.invitationId);
        this.invitationJoinerPasswordFailure = json.optBoolean("invitationJoinerPasswordFailure", this.invitationJoinerPasswordFailure);
    }

    @Override
    public final ListItem copy() {
        // Copies every field, both state fields included, so a copy reports the same getState as
        // its source.
        return new FileItem(this);
    }

    /**
     * The list state says whether the element is known: exists, state all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // Both TriState fields take the list state, so a state change alone makes an item unequal
        // to an earlier copy.
        this.exists = state;
        this.state = state;
    }

    @Override
    public final TriState getState() {
        // Reads exists; setState writes it together with state.
        return this.exists;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.path);
        // Booleans contribute 1231 for true and 1237 for false, as Boolean.hashCode does, and the
        // two longs fold their 32-bit halves with xor. The same fields take part here and in
        // equals, which keeps equal items hashing alike.
        result = result * 31 + (this.declined ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + Objects.hashCode(this.invitee);
        result = result * 31 + (int) (this.timestamp ^ (this.timestamp >>> 32));
        result = result * 31 + Objects.hashCode(this.inviteeCustomPin);
        result = result * 31 + Objects.hashCode(this.groupUri);
        result = result * 31 + Objects.hashCode(this.state);
        result = result * 31 + Objects.hashCode(this.pinUri);
        result = result * 31 + Objects.hashCode(this.displayName);
        result = result * 31 + (this.rejected ? 1231 : 1237);
        result = result * 31 + (this.failed ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.inviteId);
        result = result * 31 + (int) (this.groupTimestamp ^ (this.groupTimestamp >>> 32));
        result = result * 31 + Objects.hashCode(this.invitationId);
        result = result * 31 + (this.invitationJoinerPasswordFailure ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares with getClass, so a subclass instance never equals a FileItem, even with the
        // same fields.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final FileItem other = (FileItem) obj;
        return Objects.equals(this.id, other.id)
                && Objects.equals(this.path, other.path)
                && this.declined == other.declined
                && Objects.equals(this.exists, other.exists)
                && Objects.equals(this.invitee, other.invitee)
                && this.timestamp == other.timestamp
                && Objects.equals(this.inviteeCustomPin, other.inviteeCustomPin)
                && Objects.equals(this.groupUri, other.groupUri)
                && Objects.equals(this.state, other.state)
                && Objects.equals(this.pinUri, other.pinUri)
                && Objects.equals(this.displayName, other.displayName)
                && this.rejected == other.rejected
                && this.failed == other.failed
                && Objects.equals(this.inviteId, other.inviteId)
                && this.groupTimestamp == other.groupTimestamp
                && Objects.equals(this.invitationId, other.invitationId)
                && this.invitationJoinerPasswordFailure == other.invitationJoinerPasswordFailure;
    }
}
