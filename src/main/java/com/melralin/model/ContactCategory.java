/*
 * Holds one contact category and reads its single JSON "id" three ways: as a long into id and
 * contextMenuId, and as a string into categoryId, which serves as the list key. The list's
 * TriState is stored in renameState, which fromJson never sets. equals and hashCode both include
 * renameState, so a state change alters equality, and copy clones all six fields.
 */
package com.melralin.model;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * A contact category from the "category" list.
 */
public class ContactCategory implements ListItem {

    public long id = 0L;
    public String name = "";
    public TriState renameState = TriState.MAYBE;
    public boolean deletable = false;
    /**
     * The category's id again: the context menu of its header carries it.
     */
    public long contextMenuId = 0L;
    /**
     * The text form of the same JSON "id"; getKey uses this rather than the long.
     */
    public String categoryId = "";

    public ContactCategory() {
    }

    private ContactCategory(ContactCategory other) {
        this.id = other.id;
        this.name = other.name;
        this.renameState = other.renameState;
        this.deletable = other.deletable;
        this.contextMenuId = other.contextMenuId;
        this.categoryId = other.categoryId;
    }

    @Override
    public final String getKey() {
        // For example, {"id": 7} gives id 7, contextMenuId 7 and the key "7".
        return this.categoryId;
    }

    @Override
    public final void fromJson(JSONObject json) {
        // A missing key keeps each field's value. An "id" that is not numeric leaves id and
        // contextMenuId unchanged, while categoryId still takes the text.
        this.id = json.optLong("id", this.id);
        this.name = json.optString("name", this.name);
        this.deletable = json.optBoolean("deletable", this.deletable);
        this.contextMenuId = json.optLong("id", this.contextMenuId);
        this.categoryId = json.optString("id", this.categoryId);
    }

    @Override
    public final ListItem copy() {
        return new ContactCategory(this);
    }

    /**
     * The list state says whether the element is known: renameState all follow it.
     */
    @Override
    public final void setState(TriState state) {
        this.renameState = state;
    }

    @Override
    public final TriState getState() {
        return this.renameState;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 31 + (int) (this.id ^ (this.id >>> 32));
        result = result * 31 + Objects.hashCode(this.name);
        result = result * 31 + Objects.hashCode(this.renameState);
        result = result * 31 + (this.deletable ? 1231 : 1237);
        // Objects.hashCode boxes the long, and Long.hashCode gives the same fold as the id term
        // above.
        result = result * 31 + Objects.hashCode(this.contextMenuId);
        result = result * 31 + Objects.hashCode(this.categoryId);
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
        final ContactCategory other = (ContactCategory) obj;
        // Equal only when all six fields match, renameState included.
        return this.id == other.id
                && Objects.equals(this.name, other.name)
                && Objects.equals(this.renameState, other.renameState)
                && this.deletable == other.deletable
                && Objects.equals(this.contextMenuId, other.contextMenuId)
                && Objects.equals(this.categoryId, other.categoryId);
    }
}
