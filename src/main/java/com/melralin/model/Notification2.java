/*
 * A channel notification entry of a keyed list, filled from server JSON by fromJson and identified
 * by id. fromJson merges: a key that is present overwrites its field, and an absent key keeps the
 * current value. sourceId is combined with the existing object through JsonUtil.mergeJson.
 * decision is never read from JSON; only setState sets it.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A channel notification from the "channelNotification" list.
 */
public class Notification2 implements ListItem {

    public JSONObject sourceId = new JSONObject();
    public long count = 0L;
    public boolean read = false;
    public NotificationType type = NotificationType.Unspecified;
    public String id = "";
    public long timestamp = 0L;
    public TriState decision = TriState.MAYBE;

    public Notification2() {
    }

    private Notification2(Notification2 other) {
        this.sourceId = other.sourceId;
        this.count = other.count;
        this.read = other.read;
        this.type = other.type;
        this.id = other.id;
        this.timestamp = other.timestamp;
        this.decision = other.decision;
    }

    @Override
    public final String getKey() {
        return this.id;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // optJSONObject gives null when "sourceId" is absent or not an object; JsonUtil.mergeJson
        // decides how that combines with the current object.
        this.sourceId = JsonUtil.mergeJson(json.optJSONObject("sourceId"), this.sourceId);
        this.count = json.optLong("count", this.count);
        this.read = json.optBoolean("read", this.read);
        // The current type's label is the fallback. With type CommentOnPost and no "type" key, the
        // label "CommentOnPost" parses back to CommentOnPost, and an unknown label parses to
        // Unspecified.
        this.type = NotificationType.parse(json.optString("type", String.valueOf(this.type)));
        this.id = json.optString("id", this.id);
        this.timestamp = json.optLong("timestamp", this.timestamp);
    }

    @Override
    public final ListItem copy() {
        return new Notification2(this);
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

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + (this.sourceId == null ? 0 : JsonUtil.jsonHashCode(this.sourceId));
        // A long is folded to an int as its high 32 bits XOR its low 32 bits. read is left out of
        // the hash but compared in equals, so equal objects still hash alike.
        result = result * 31 + (int) (this.count ^ (this.count >>> 32));
        result = result * 31 + Objects.hashCode(this.type);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + (int) (this.timestamp ^ (this.timestamp >>> 32));
        result = result * 31 + Objects.hashCode(this.decision);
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
        final Notification2 other = (Notification2) obj;
        return JsonUtil.jsonEquals(this.sourceId, other.sourceId)
                && this.count == other.count
                && this.read == other.read
                && Objects.equals(this.type, other.type)
                && Objects.equals(this.id, other.id)
                && this.timestamp == other.timestamp
                && Objects.equals(this.decision, other.decision);
    }
}
