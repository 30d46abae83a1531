/*
 * Holds one notification's title, body, source id and read flag, plus a TriState status. fromJson
 * overlays incoming values on the current ones, and copy duplicates the item through the private
 * constructor. hashCode and equals cover every field including status.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

/**
 * List entry for one notification. getKey returns the id, so it identifies the item rather than
 * naming a kind of item.
 */
public class Notification4 implements ListItem {
	public Notification4() {}
	
	/**
	 * Only copy() calls this constructor. Every field is a string, a boolean or the status, so the
	 * copy holds no shared mutable payload.
	 */
	private Notification4(final Notification4 from) {
		this.body = from.body;
		this.id = from.id;
		this.read = from.read;
		this.sourceId = from.sourceId;
		this.title = from.title;
		this.status = from.status;
	}

	public String body = "";
	public String id = "";
	public boolean read = false;
	public String sourceId = "";
	public String title = "";
	public TriState status = TriState.MAYBE;


	@Override
	public final String getKey() {
		return this.id;
	}

	/**
	 * A key that is missing or JSON null keeps the current value, so a partial object updates only
	 * the keys it carries. status is never read from data.
	 */
	@Override
	public final void fromJson(final JSONObject data) {
		this.body = data.optString("body", this.body);
		this.id = data.optString("id", this.id);
		// optBoolean also accepts the strings "true" and "false" in any case, and any other value
		// keeps the current read flag.
		this.read = data.optBoolean("read", this.read);
		this.sourceId = data.optString("sourceId", this.sourceId);
		this.title = data.optString("title", this.title);
	}

	@Override
	public final ListItem copy() {
		return new Notification4(this);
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
	 * read adds 1231 when true and 1237 when false, the same values Boolean.hashCode uses. Fields
	 * are folded in the order equals compares them.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.body == null) ? 0 : this.body.hashCode());
		result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
		result = prime * result + (this.read ? 1231 : 1237);
		result = prime * result + ((this.sourceId == null) ? 0 : this.sourceId.hashCode());
		result = prime * result + ((this.title == null) ? 0 : this.title.hashCode());
		result = prime * result + ((this.status == null) ? 0 : this.status.hashCode());
		return result;
	}

	/**
	 * Requires exactly the same class, then compares each field in turn and returns false at the
	 * first difference, with a null string matching only null.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final Notification4 other = (Notification4) obj;
		if (this.body == null) {
			if (other.body != null) {
				return false;
			}
		} else if (!this.body.equals(other.body)) {
			return false;
		}
		if (this.id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!this.id.equals(other.id)) {
			return false;
		}
		if (this.read != other.read) {
			return false;
		}
		if (this.sourceId == null) {
			if (other.sourceId != null) {
				return false;
			}
		} else if (!this.sourceId.equals(other.sourceId)) {
			return false;
		}
		if (this.title == null) {
			if (other.title != null) {
				return false;
			}
		} else if (!this.title.equals(other.title)) {
			return false;
		}
		if (!this.status.equals(other.status)) {
			return false;
		}
		return true;
	}
}
