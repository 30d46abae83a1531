/*
 * Holds one comment record parsed from a JSON object and serves it through the ListItem contract.
 * fromJson fills the fields, getKey returns messageId, copy builds a field-by-field duplicate, and
 * setState/getState keep the TriState in exists. fromJson overwrites a field only when its key is
 * present, so calling it on an existing instance merges an update into the old values. equals and
 * hashCode cover all six fields, exists included, so two copies in different states are unequal.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A comment on a group list from the "groupListComment" list, keyed by messageId.
 */
public class GroupComment implements ListItem {

    public String text = "";
    public TriState exists = TriState.MAYBE;
    public String userId = "";
    public long date = 0;
    public String id = "";
    public String messageId = "";

    public GroupComment() {
    }

    private GroupComment(GroupComment other) {
        this.text = other.text;
        this.exists = other.exists;
        this.userId = other.userId;
        this.date = other.date;
        this.id = other.id;
        this.messageId = other.messageId;
    }

    @Override
    public final String getKey() {
        return this.messageId;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // Each optX call passes the current field as its fallback, so an absent key leaves the
        // value alone; a fresh instance keeps "" or 0.
        this.text = json.optString("text", this.text);
        this.userId = json.optString("userId", this.userId);
        this.date = json.optLong("date", this.date);
        // Both id and messageId are read from the "messageId" key, so after a parse that carries
        // it they hold the same string.
        this.id = json.optString("messageId", this.id);
        this.messageId = json.optString("messageId", this.messageId);
    }

    @Override
    public final ListItem copy() {
        return new GroupComment(this);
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
        result = result * 31 + Objects.hashCode(this.userId);
        // date is boxed to Long here, and Long's hash folds its high and low 32 bits together, as
        // the other classes do by hand.
        result = result * 31 + Objects.hashCode(this.date);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.messageId);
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
        final GroupComment other = (GroupComment) obj;
        return Objects.equals(this.text, other.text)
                && Objects.equals(this.exists, other.exists)
                && Objects.equals(this.userId, other.userId)
                && Objects.equals(this.date, other.date)
                && Objects.equals(this.id, other.id)
                && Objects.equals(this.messageId, other.messageId);
    }
}
