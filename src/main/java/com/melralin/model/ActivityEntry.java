/*
 * Models one activity entry as a ListItem with a type, a user URI and a TriState status. fromJson
 * fills type and userUri from a JSON object, and copy makes a new entry with the same three field
 * values. equals and hashCode cover all three fields, status included, so two entries with the
 * same key but different states are not equal.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

import org.json.JSONObject;

/**
 * List item for one activity entry. Its list key (getKey) is built from userUri and type, and its
 * state is held in a TriState.
 */
public class ActivityEntry implements ListItem {
    /**
     * A new entry starts with type Unspecified, an empty userUri and status MAYBE, until fromJson
     * or setState changes it.
     */
    public ActivityEntry() {
        this.type = ActivityType.Unspecified;
        this.userUri = "";
        this.status = TriState.MAYBE;
    }

    /**
     * Used only by copy; it assigns the three fields one by one.
     */
    private ActivityEntry(ActivityEntry other) {
        this.type = other.type;
        this.userUri = other.userUri;
        this.status = other.status;
    }

    @Override
    public final ListItem copy() {
        return new ActivityEntry(this);
    }

    /**
     * The key joins userUri and the type's label with "|". For userUri "u1" and type NowPlaying it
     * is "u1|NowPlaying", and status plays no part.
     */
    @Override
    public final String getKey() {
        return this.userUri + "|" + this.type.toString();
    }

    @Override
    public final void setState(TriState state) {
        this.status = state;
    }

    @Override
    public final TriState getState() {
        return this.status;
    }

    /**
     * Keys absent from the JSON keep the current values, and status is never read here. A "type"
     * label that matches no constant becomes Unspecified through fromLabel.
     */
    @Override
    public final void fromJson(JSONObject json) {
        this.type = ActivityType.fromLabel(json.optString("type", this.type.toString()));
        this.userUri = json.optString("userUri", this.userUri);
    }

    /**
     * Mixes type, userUri and status with the multiplier 31, with null fields counting as 0,
     * matching the fields that equals compares.
     */
    @Override
    public int hashCode() {
        return (((this.type == null ? 0 : this.type.hashCode()) + 31) * 31 + (this.userUri == null ? 0 : this.userUri.hashCode())) * 31 + (this.status == null ? 0 : this.status.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj == null) {
                z = false;
            } else if (getClass() != obj.getClass()) {
                z = false;
            } else {
                ActivityEntry activityEntry = (ActivityEntry) obj;
                if (this.type == null) {
                    if (activityEntry.type != null) {
                        return false;
                    }
                } else if (!this.type.equals(activityEntry.type)) {
                    return false;
                }
                if (this.userUri == null) {
                    if (activityEntry.userUri != null) {
                        return false;
                    }
                } else if (!this.userUri.equals(activityEntry.userUri)) {
                    return false;
                }
                z = this.status.equals(activityEntry.status);
                return z;
            }
        }
        return z;
    }

    public ActivityType type;
    public String userUri;
    public TriState status;
}
