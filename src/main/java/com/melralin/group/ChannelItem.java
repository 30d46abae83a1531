/*
 * Holds one group update from the "groupUpdates" list so that the list code can key, merge, copy
 * and compare it. fromJson merges a partial JSON object into the current values, and copy takes a
 * field-by-field snapshot. equals and hashCode compare every JSON-backed field, while the list
 * state is left out of all three.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A group update from the "groupUpdates" list, keyed by updateId.
 */
public class ChannelItem implements ListItem {

    public long timestamp = 0L;
    public String contactUri = "";
    public String pictureId = "";
    public String commentId = "";
    public String title = "";
    public GroupEventType type = GroupEventType.Unspecified;
    public String listId = "";
    public String eventId = "";
    public String uri = "";
    /**
     * Also read from "updateId", so after fromJson it holds the same value as updateId.
     */
    public String id = "";
    public String contactName = "";
    public String itemName = "";
    public String updateId = "";

    public ChannelItem() {
    }

    private ChannelItem(ChannelItem other) {
        this.timestamp = other.timestamp;
        this.contactUri = other.contactUri;
        this.pictureId = other.pictureId;
        this.commentId = other.commentId;
        this.title = other.title;
        this.type = other.type;
        this.listId = other.listId;
        this.eventId = other.eventId;
        this.uri = other.uri;
        this.id = other.id;
        this.contactName = other.contactName;
        this.itemName = other.itemName;
        this.updateId = other.updateId;
    }

    @Override
    public final String getKey() {
        // The key is updateId; it stays "" until fromJson sees an "updateId" entry.
        return this.updateId;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Each field falls back to its current value, so a key absent from the JSON leaves that
        // field as it was and a partial object merges into an existing item.
        this.timestamp = json.optLong("timestamp", this.timestamp);
        this.contactUri = json.optString("contactUri", this.contactUri);
        this.pictureId = json.optString("pictureId", this.pictureId);
        this.commentId = json.optString("commentId", this.commentId);
        this.title = json.optString("title", this.title);
        // With no "type" key, the current type's string form is parsed again rather than kept
        // directly.
        this.type = GroupEventType.parse(json.optString("type", String.valueOf(this.type)));
        this.listId = json.optString("listId", this.listId);
        this.eventId = json.optString("eventId", this.eventId);
        this.uri = json.optString("uri", this.uri);
        this.id = json.optString("updateId", this.id);
        this.contactName = json.optString("contactName", this.contactName);
        this.itemName = json.optString("itemName", this.itemName);
        this.updateId = json.optString("updateId", this.updateId);
    }

    @Override
    public final ListItem copy() {
        return new ChannelItem(this);
    }

    /**
     * Set by the list through setState. It is not copied by the copy constructor, so a copy starts
     * at MAYBE, and it is not part of equals or hashCode.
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
        // A long is folded into an int by xoring its high and low halves, as Long.hashCode does;
        // for example timestamp 0x100000002 gives 2 ^ 1 = 3.
        result = result * 31 + (int) (this.timestamp ^ (this.timestamp >>> 32));
        result = result * 31 + Objects.hashCode(this.contactUri);
        result = result * 31 + Objects.hashCode(this.pictureId);
        result = result * 31 + Objects.hashCode(this.commentId);
        result = result * 31 + Objects.hashCode(this.title);
        result = result * 31 + Objects.hashCode(this.type);
        result = result * 31 + Objects.hashCode(this.listId);
        result = result * 31 + Objects.hashCode(this.eventId);
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.contactName);
        result = result * 31 + Objects.hashCode(this.itemName);
        result = result * 31 + Objects.hashCode(this.updateId);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // a plain ChannelItem.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ChannelItem other = (ChannelItem) obj;
        return this.timestamp == other.timestamp
                && Objects.equals(this.contactUri, other.contactUri)
                && Objects.equals(this.pictureId, other.pictureId)
                && Objects.equals(this.commentId, other.commentId)
                && Objects.equals(this.title, other.title)
                && Objects.equals(this.type, other.type)
                && Objects.equals(this.listId, other.listId)
                && Objects.equals(this.eventId, other.eventId)
                && Objects.equals(this.uri, other.uri)
                && Objects.equals(this.id, other.id)
                && Objects.equals(this.contactName, other.contactName)
                && Objects.equals(this.itemName, other.itemName)
                && Objects.equals(this.updateId, other.updateId);
    }
}
