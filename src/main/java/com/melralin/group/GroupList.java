/*
 * Holds a list record keyed by uri, read from JSON through fromJson, which sets only uri and name.
 * The five TriState fields are driven together by setState, and getState reports membership alone.
 * copy, equals and hashCode cover all seven fields, the TriStates included.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A group list from the "groupList" list, keyed by uri.
 */
public class GroupList implements ListItem {

    public String uri = "";
    public String name = "";
    public TriState membership = TriState.MAYBE;
    public TriState exists = TriState.MAYBE;
    public TriState listField = TriState.MAYBE;
    public TriState canDelete = TriState.MAYBE;
    public TriState visible = TriState.MAYBE;

    public GroupList() {
    }

    private GroupList(GroupList other) {
        this.uri = other.uri;
        this.name = other.name;
        this.membership = other.membership;
        this.exists = other.exists;
        this.listField = other.listField;
        this.canDelete = other.canDelete;
        this.visible = other.visible;
    }

    @Override
    public final String getKey() {
        return this.uri;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // An absent key keeps the current value, so a partial object updates only what it carries;
        // no TriState is read here.
        this.uri = json.optString("uri", this.uri);
        this.name = json.optString("name", this.name);
    }

    @Override
    public final ListItem copy() {
        return new GroupList(this);
    }

    /**
     * The list state says whether the element is known: membership, exists, listField, canDelete, visible all follow it.
     */
    @Override
    public final void setState(TriState state) {
        // All five TriStates get the same value, so right after setState they agree and getState
        // can read membership alone.
        this.membership = state;
        this.exists = state;
        this.listField = state;
        this.canDelete = state;
        this.visible = state;
    }

    @Override
    public final TriState getState() {
        return this.membership;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The TriState fields are hashed and compared, so the same list in two states hashes and
        // compares as different.
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.name);
        result = result * 31 + Objects.hashCode(this.membership);
        result = result * 31 + Objects.hashCode(this.exists);
        result = result * 31 + Objects.hashCode(this.listField);
        result = result * 31 + Objects.hashCode(this.canDelete);
        result = result * 31 + Objects.hashCode(this.visible);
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
        final GroupList other = (GroupList) obj;
        return Objects.equals(this.uri, other.uri)
                && Objects.equals(this.name, other.name)
                && Objects.equals(this.membership, other.membership)
                && Objects.equals(this.exists, other.exists)
                && Objects.equals(this.listField, other.listField)
                && Objects.equals(this.canDelete, other.canDelete)
                && Objects.equals(this.visible, other.visible);
    }
}
