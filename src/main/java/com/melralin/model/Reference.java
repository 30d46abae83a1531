/*
 * Holds an id and a URI read from JSON, with the id serving as the list key; copy, hashCode and
 * equals cover both fields plus the moderation state.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

/**
 * A reference with an id and a URI.
 */
public class Reference implements ListItem {

	public Reference() {}

	/**
	 * Both strings are immutable, so later edits to either object's id or uri leave the other
	 * unchanged.
	 */
	private Reference(Reference that) {
		this.referenceId = that.referenceId;
		this.uri = that.uri;
		this.moderationState = that.moderationState;
	}

	/**
	 * The id of this reference.
	 */
	public String referenceId = "";

	/**
	 * The URI of this reference.
	 */
	public String uri = "";

	/**
	 * The key reported to the list is the reference id.
	 */
	@Override
	public final String getKey() {
		return referenceId;
	}

	/**
	 * The JSON key "id" fills referenceId; a missing key leaves the current value, so a new
	 * Reference parsed from {"uri":"u"} keeps the empty id and reports "" as its key.
	 */
	@Override
	public final void fromJson(JSONObject input) {
		referenceId = input.optString("id", referenceId);
		uri = input.optString("uri", uri);
	}

	@Override
	public final ListItem copy() {
		return new Reference(this);
	}

	@Override
	public final void setState(TriState moderationState) {
		this.moderationState = moderationState;
	}
	@Override
	public final TriState getState() {
		return moderationState;
	}
	public TriState moderationState = TriState.MAYBE;
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null fields hash as 0, so hashCode does not throw on them; moderation state is part of
		// both hash and equality, so setState changes both.
		result = prime * result + ((this.referenceId == null) ? 0 : this.referenceId.hashCode());
		result = prime * result + ((this.uri == null) ? 0 : this.uri.hashCode());
		result = prime * result + ((this.moderationState == null) ? 0 : this.moderationState.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		Reference other = (Reference) o;
		if (this.referenceId == null) {
			if (other.referenceId != null) {
				return false;
			}
		} else if (!this.referenceId.equals(other.referenceId)) {
			return false;
		}
		if (this.uri == null) {
			if (other.uri != null) {
				return false;
			}
		} else if (!this.uri.equals(other.uri)) {
			return false;
		}
		if (!this.moderationState.equals(other.moderationState)) {
			return false;
		}
		return true;
	}
}
