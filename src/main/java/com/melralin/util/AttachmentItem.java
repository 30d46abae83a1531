/*
 * A list entry that wraps an attachment's JSON record together with a TriState selection state,
 * starting as an empty record in the MAYBE state. The record's "name" field serves as the list
 * key. Its "value" field can be read either as a nested object or by parsing it as JSON text.
 * Equality and hashing depend on the JSON alone, so two items with equal records but different
 * states compare equal.
 */
package com.melralin.util;

import com.melralin.chatlist.list.ListItem;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentItem implements ListItem {

    public JSONObject json;
    public TriState state;

    public AttachmentItem() {
        json = new JSONObject();
        state = TriState.MAYBE;
    }

    /**
     * The copy shares the source's JSONObject instance, so edits made to the record through one
     * item show through the other until fromJson replaces one item's json; only the state field is
     * independent from the start.
     */
    private AttachmentItem(AttachmentItem root) {
        json = root.json;
        state = root.state;
    }

    @Override
    final public ListItem copy() {
        return new AttachmentItem(this);
    }

    @Override
    final public void setState(TriState newState) {
        state = newState;
    }

    @Override
    final public TriState getState() {
        return state;
    }

    @Override
    final public void fromJson(JSONObject jsonObject) {
        json = JsonUtil.mergeJson(jsonObject, json);
    }

    final public JSONObject getJson() {
        return json;
    }

    final public JSONObject getValueObject() {
        JSONObject obj = json.optJSONObject("value");
        return (obj == null) ? new JSONObject() : obj;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((json == null) ? 0 : json.hashCode() );
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        AttachmentItem other = (AttachmentItem) obj;
        if (json == null) {
            if (other.json != null) {
                return false;
            }
        } else if (!json.equals(other.json)) {
            return false;
        }
        return true;
    }

    @Override
    final public String getKey() {
        return json.optString("name");
    }

    final public JSONObject getValueJson() {
        JSONObject json2;

        try {
            // A missing "value" falls back to the text "{}" and yields an empty object; text that
            // does not parse as JSON also yields an empty object instead of an exception.
            json2 = new JSONObject(this.json.optString("value", "{}"));
        } catch (JSONException ex) {
            json2 = new JSONObject();
        }
        return json2;
    }
}
