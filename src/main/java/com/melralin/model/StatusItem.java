/*
 * Holds a status entry as a list item with a numeric id, two flags and status text. It is filled
 * from JSON and compared on all fields plus its TriState marker.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class StatusItem implements ListItem {

	public long id = 0;
	public boolean readOnly = false;
	public boolean showBusy = false;
	public String status = "";

	public TriState state = TriState.MAYBE;

	@Override
	public final String getKey() {
		// The long id is exposed as its decimal string, so id 42 gives key "42".
		return String.valueOf(id);
	}
	
	@Override
	public final void fromJson(JSONObject json) {
		// The id goes through optDouble and a cast, so 42 or "42" give 42 and a fractional 12.9
		// truncates to 12. A present value that optDouble cannot read falls back to 0 rather than
		// to the old id.
		if (json.has("id")) {
			id = (long) json.optDouble("id", 0);
		}
		readOnly = json.optBoolean("readOnly", readOnly);
		showBusy = json.optBoolean("showBusy", showBusy);
		status = json.optString("status", status);
	}

	@Override
	public final ListItem copy() {
		return new StatusItem(this);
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
		// (int) keeps only the low 32 bits of the id for hashing; equals still compares the full
		// long.
		int result = (int) id + 31;
		result = result * 31 + (readOnly ? 1231 : 1237);
		result = result * 31 + (showBusy ? 1231 : 1237);
		result = result * 31 + ((status == null) ? 0 : status.hashCode());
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
			final StatusItem other = (StatusItem) obj;
			if (id != other.id) {
				return false;
			}
			if (readOnly != other.readOnly) {
				return false;
			}
			if (showBusy != other.showBusy) {
				return false;
			}
			if (status == null) {
				if (other.status != null) {
					return false;
				}
			} else if (!status.equals(other.status)) {
				return false;
			}
			if (!state.equals(other.state)) {
				return false;
			}
			return true;
		}
	}
	
	public StatusItem() {
	}
	
	private StatusItem(StatusItem that) {
		this.id = that.id;
		this.readOnly = that.readOnly;
		this.showBusy = that.showBusy;
		this.status = that.status;
		this.state = that.state;
	}
}
