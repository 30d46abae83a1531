/*
 * Holds one id/value string pair as a list item that is filled from JSON, keyed by its id and
 * carrying a TriState marker. fromJson overlays fields, and copy produces a new instance with the
 * same three field values. equals and hashCode both cover id, value and state, so two pairs with
 * identical text but different states are not equal.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class KeyValue implements ListItem {

	public String id = "";
	public String value = "";

	public TriState state = TriState.MAYBE;

	@Override
	public final String getKey() {
		return id;
	}
	
	@Override
	public final void fromJson(JSONObject json) {
		// Keys missing from the JSON fall back to the current field value, so a partial object
		// updates only the fields it names.
		id = json.optString("id", id);
		value = json.optString("value", value);
	}

	@Override
	public final ListItem copy() {
		return new KeyValue(this);
	}
	
	@Override
	public final void setState(TriState state) {
		this.state = state;
	}
	@Override
	public final TriState getState() {
		return state;
	}

	@Override
	public int hashCode()
	{
		int result = ((id == null) ? 0 : id.hashCode()) + 31;
		result = result * 31 + ((value == null) ? 0 : value.hashCode());
		result = result * 31 + ((state == null) ? 0 : state.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		} else {
			final KeyValue other = (KeyValue) obj;
			if (id == null) {
				if (other.id != null) {
					return false;
				}
			} else if (!id.equals(other.id)) {
				return false;
			}
			if (value == null) {
				if (other.value != null) {
					return false;
				}
			} else if (!value.equals(other.value)) {
				return false;
			}
			if (!state.equals(other.state)) {
				return false;
			}
			return true;
		}
	}
	
	public KeyValue() {
	}
	
	private KeyValue(KeyValue that) {
		this.id = that.id;
		this.value = that.value;
		this.state = that.state;
	}
}
