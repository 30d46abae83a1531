/*
 * Holds one item of a list, keyed by itemId, filled by fromJson from a JSON object. Many of its 25
 * public fields share a key, so one key can set two or three fields at once. The TriState list
 * state sits apart in the private listState, which setState and getState use. Neither copy, equals
 * nor hashCode carries listState, so a copy starts at MAYBE and two items differing only in state
 * are equal.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;
import java.util.Objects;
import org.json.JSONObject;

/**
 * An item of a group list from the "groupListItem" list, keyed by itemId.
 */
public class GroupListItem implements ListItem {

    public String category = "";
    public String assigneeName = "";
    /**
     * priority and status start at Unspecified and are replaced in fromJson through the parse
     * methods of their types.
     */
    public Priority priority = Priority.Unspecified;
    public ItemStatus status = ItemStatus.Unspecified;
    public long dueDate = 0L;
    public String assigneeUri = "";
    public boolean locked = false;
    public boolean bold = false;
    public String description = "";
    public long dueTimestamp = 0L;
    public String assignedToName = "";
    public String itemUri = "";
    public boolean deleted = false;
    public String title = "";
    public String assignedToUri = "";
    public String lastEditedByName = "";
    public String addedByName = "";
    public boolean readOnly = false;
    public String name = "";
    public String id = "";
    public String lastEditedByUri = "";
    public String addedByUri = "";
    public boolean disabled = false;
    public String uri = "";
    public String itemId = "";

    public GroupListItem() {
    }

    /**
     * Copies the 25 public fields but not listState, so the new object's state comes from its
     * initializer, MAYBE.
     */
    private GroupListItem(GroupListItem other) {
        this.category = other.category;
        this.assigneeName = other.assigneeName;
        this.priority = other.priority;
        this.status = other.status;
        this.dueDate = other.dueDate;
        this.assigneeUri = other.assigneeUri;
        this.locked = other.locked;
        this.bold = other.bold;
        this.description = other.description;
        this.dueTimestamp = other.dueTimestamp;
        this.assignedToName = other.assignedToName;
        this.itemUri = other.itemUri;
        this.deleted = other.deleted;
        this.title = other.title;
        this.assignedToUri = other.assignedToUri;
        this.lastEditedByName = other.lastEditedByName;
        this.addedByName = other.addedByName;
        this.readOnly = other.readOnly;
        this.name = other.name;
        this.id = other.id;
        this.lastEditedByUri = other.lastEditedByUri;
        this.addedByUri = other.addedByUri;
        this.disabled = other.disabled;
        this.uri = other.uri;
        this.itemId = other.itemId;
    }

    @Override
    public final String getKey() {
        return this.itemId;
    }

    @Override
    public final void fromJson(JSONObject json) {
        this.category = json.optString("category", this.category);
        // assigneeName and assignedToName both read "assignedToName", and assigneeUri and
        // assignedToUri both read "assignedToUri".
        this.assigneeName = json.optString("assignedToName", this.assigneeName);
        // When "priority" is absent, the current value is turned into a string with String.valueOf
        // and passed back through Priority.parse, so the field is always reassigned from a parse
        // result; status follows the same path with ItemStatus.
        this.priority = Priority.parse(json.optString("priority", String.valueOf(this.priority)));
        this.status = ItemStatus.parse(json.optString("status", String.valueOf(this.status)));
        // dueDate and dueTimestamp both read "dueTimestamp", so after a parse that carries it the
        // two hold the same value.
        this.dueDate = json.optLong("dueTimestamp", this.dueDate);
        this.assigneeUri = json.optString("assignedToUri", this.assigneeUri);
        this.locked = json.optBoolean("locked", this.locked);
        this.bold = json.optBoolean("bold", this.bold);
        this.description = json.optString("description", this.description);
        this.dueTimestamp = json.optLong("dueTimestamp", this.dueTimestamp);
        this.assignedToName = json.optString("assignedToName", this.assignedToName);
        // itemUri, id and itemId all read "itemId", so the key from getKey matches id and itemUri
        // once that key has been parsed.
        this.itemUri = json.optString("itemId", this.itemUri);
        this.deleted = json.optBoolean("deleted", this.deleted);
        this.title = json.optString("title", this.title);
        this.assignedToUri = json.optString("assignedToUri", this.assignedToUri);
        this.lastEditedByName = json.optString("lastEditedByName", this.lastEditedByName);
        this.addedByName = json.optString("addedByName", this.addedByName);
        this.readOnly = json.optBoolean("readOnly", this.readOnly);
        // name and title both read "title".
        this.name = json.optString("title", this.name);
        this.id = json.optString("itemId", this.id);
        this.lastEditedByUri = json.optString("lastEditedByUri", this.lastEditedByUri);
        this.addedByUri = json.optString("addedByUri", this.addedByUri);
        this.disabled = json.optBoolean("disabled", this.disabled);
        // uri comes from "listUri", a key separate from the "itemId" that feeds itemUri.
        this.uri = json.optString("listUri", this.uri);
        this.itemId = json.optString("itemId", this.itemId);
    }

    @Override
    public final ListItem copy() {
        return new GroupListItem(this);
    }

    /**
     * Private and set only through setState; none of the public fields track it.
     */
    private TriState listState = TriState.MAYBE;

    @Override
    public final void setState(TriState state) {
        // Only listState changes; the 25 public fields are left as they are.
        this.listState = state;
    }

    @Override
    public final TriState getState() {
        return this.listState;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // listState is left out here and in equals, so hash and equality ignore the item's list
        // state.
        result = result * 31 + Objects.hashCode(this.category);
        result = result * 31 + Objects.hashCode(this.assigneeName);
        result = result * 31 + Objects.hashCode(this.priority);
        result = result * 31 + Objects.hashCode(this.status);
        // The XOR fold of a long: a dueDate of 2^32+5 gives (2^32+5) ^ 1 = 2^32+4, which casts to
        // 4.
        result = result * 31 + (int) (this.dueDate ^ (this.dueDate >>> 32));
        result = result * 31 + Objects.hashCode(this.assigneeUri);
        result = result * 31 + (this.locked ? 1231 : 1237);
        result = result * 31 + (this.bold ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.description);
        result = result * 31 + (int) (this.dueTimestamp ^ (this.dueTimestamp >>> 32));
        result = result * 31 + Objects.hashCode(this.assignedToName);
        result = result * 31 + Objects.hashCode(this.itemUri);
        result = result * 31 + (this.deleted ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.title);
        result = result * 31 + Objects.hashCode(this.assignedToUri);
        result = result * 31 + Objects.hashCode(this.lastEditedByName);
        result = result * 31 + Objects.hashCode(this.addedByName);
        result = result * 31 + (this.readOnly ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.name);
        result = result * 31 + Objects.hashCode(this.id);
        result = result * 31 + Objects.hashCode(this.lastEditedByUri);
        result = result * 31 + Objects.hashCode(this.addedByUri);
        result = result * 31 + (this.disabled ? 1231 : 1237);
        result = result * 31 + Objects.hashCode(this.uri);
        result = result * 31 + Objects.hashCode(this.itemId);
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
        final GroupListItem other = (GroupListItem) obj;
        return Objects.equals(this.category, other.category)
                && Objects.equals(this.assigneeName, other.assigneeName)
                && Objects.equals(this.priority, other.priority)
                && Objects.equals(this.status, other.status)
                && this.dueDate == other.dueDate
                && Objects.equals(this.assigneeUri, other.assigneeUri)
                && this.locked == other.locked
                && this.bold == other.bold
                && Objects.equals(this.description, other.description)
                && this.dueTimestamp == other.dueTimestamp
                && Objects.equals(this.assignedToName, other.assignedToName)
                && Objects.equals(this.itemUri, other.itemUri)
                && this.deleted == other.deleted
                && Objects.equals(this.title, other.title)
                && Objects.equals(this.assignedToUri, other.assignedToUri)
                && Objects.equals(this.lastEditedByName, other.lastEditedByName)
                && Objects.equals(this.addedByName, other.addedByName)
                && this.readOnly == other.readOnly
                && Objects.equals(this.name, other.name)
                && Objects.equals(this.id, other.id)
                && Objects.equals(this.lastEditedByUri, other.lastEditedByUri)
                && Objects.equals(this.addedByUri, other.addedByUri)
                && this.disabled == other.disabled
                && Objects.equals(this.uri, other.uri)
                && Objects.equals(this.itemId, other.itemId);
    }
}
