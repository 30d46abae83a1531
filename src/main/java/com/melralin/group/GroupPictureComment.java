/*
 * Holds one group picture comment as a mutable list item. fromJson fills it from a JSON object,
 * getKey exposes messageId as the list key, and copy duplicates every field. setState and getState
 * keep the list state in exists. A key missing from the JSON leaves its field unchanged, so
 * repeated fromJson calls merge partial updates onto earlier ones. equals and hashCode cover all
 * nine fields, the list state included, so two comments with the same content but different states
 * are unequal.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A comment on a group picture from the "groupPictureComment" list, keyed by messageId.
 */
public class GroupPictureComment implements ListItem {

    public String text = "";
    public TriState exists = TriState.MAYBE;
    public String userUri = "";
    public boolean isLike = false;
    public String message = "";
    public long timestamp = 0L;
    public String id = "";
    public String messageId = "";
    public boolean isFavourite = false;

    public GroupPictureComment() {
    }

    private GroupPictureComment(GroupPictureComment other) {
        this.text = other.text;
        this.exists = other.exists;
        this.userUri = other.userUri;
        this.isLike = other.isLike;
        this.message = other.message;
        this.timestamp = other.timestamp;
        this.id = other.id;
        this.messageId = other.messageId;
        this.isFavourite = other.isFavourite;
    }

    @Override
    public final String getKey() {
        // Stays the empty string until a fromJson call sees "messageId", so every unfilled comment
        // has the same key.
        return this.messageId;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // text and message both read "message", isLike and isFavourite both read "isFavourite",
        // and id and messageId both read "messageId"; whenever such a key is present, both fields
        // of its pair get the same value.
        this.text = json.optString("message", this.text);
        this.userUri = json.optString("userUri", this.userUri);
        this.isLike = json.optBoolean("isFavourite", this.isLike);
        this.message = json.optString("message", this.message);
        this.timestamp = json.optLong("timestamp", this.timestamp);
        this.id = json.optString("messageId", this.id);
        this.messageId = json.optString("messageId", this.messageId);
        this.isFavourite = json.optBoolean("isFavourite", this.isFavourite);
    }

    @Override
    public final ListItem copy() {
        // Copies each field by assignment, exists included, so the duplicate keeps the original's
        // list state; later assignments to the copy's fields leave the original unchanged.
        return new GroupPictureComment(this);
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
        result = result * 31 + Objects.hashCode(this.text);
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + Objects.hashCode(this.userUri);
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = result * 31 + (this.isLike ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.message);
        // Folds the 64-bit timestamp into an int the way Long.hashCode does, by XOR of its high
        // and low 32 bits.
        result = result * 31 + (int) (this.timestamp ^ (this.timestamp >>> 32));
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.messageId);
        result = result * 31 + (this.isFavourite ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a GroupPictureComment.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final GroupPictureComment other = (GroupPictureComment) obj;
        return Objects.equals(this.text, other.text)
                && Objects.equals(this.exists, other.exists)
                && Objects.equals(this.userUri, other.userUri)
                && this.isLike == other.isLike
                && Objects.equals(this.message, other.message)
                && this.timestamp == other.timestamp
                && Objects.equals(this.id, other.id)
                && Objects.equals(this.messageId, other.messageId)
                && this.isFavourite == other.isFavourite;
    }
}
