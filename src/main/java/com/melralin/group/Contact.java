/*
 * Holds a contact's profile data (avatar, display name, pin, registration id, coverage flag and
 * uri) as a list item keyed by uri. fromJson merges a JSONObject into the current values, so a
 * missing key keeps what was already there. copy duplicates every field. equals and hashCode cover
 * all data fields plus the status TriState, so changing state through setState changes both.
 */
package com.melralin.group;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class Contact implements ListItem {
	public String avatar;
	public long avatarTimestamp;
	public String displayName;
	public boolean outOfCoverage;
	public String pin;
	public long regId;
	public String uri;

	public TriState status;

	/**
	 * New contacts start with empty strings, zero numbers, false and MAYBE, so no field is null
	 * until a caller assigns one.
	 */
	public Contact() {
		avatar = "";
		avatarTimestamp = 0;
		displayName = "";
		outOfCoverage = false;
		pin = "";
		regId = 0;
		uri = "";

		status = TriState.MAYBE;
	}

	private Contact(final Contact other) {
		avatar = other.avatar;
		avatarTimestamp = other.avatarTimestamp;
		displayName = other.displayName;
		outOfCoverage = other.outOfCoverage;
		pin = other.pin;
		regId = other.regId;
		uri = other.uri;

		status = other.status;
	}

	@Override
	public final String getKey() {
		return uri;
	}

	@Override
	public final void fromJson(final JSONObject json) {
		avatar = json.optString("avatar", avatar);
		// Reading the value as a string accepts a quoted number as well as a plain integer. An
		// empty value gives 0, and a non-numeric one throws NumberFormatException, leaving every
		// later field, uri included, unchanged.
		if (json.has("avatarTimestamp")) {
			final String str = json.optString("avatarTimestamp", "");
			avatarTimestamp = str.isEmpty() ? 0 : Long.parseLong(str);
		}
		displayName = json.optString("displayName", displayName);
		outOfCoverage = json.optBoolean("outOfCoverage", outOfCoverage);
		pin = json.optString("pin", pin);
		if (json.has("regId")) {
			final String str = json.optString("regId", "");
			regId = str.isEmpty() ? 0 : Long.parseLong(str);
		}
		uri = json.optString("uri", uri);
	}

	@Override
	public final ListItem copy() {
		return new Contact(this);
	}

	@Override
	public final void setState(final TriState state) {
		status = state;
	}

	@Override
	public final TriState getState() {
		return status;
	}

	/**
	 * Changing any field after the contact is placed in a hash-based collection changes this
	 * value, status included, and the entry can no longer be found.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((avatar == null) ? 0 : avatar.hashCode());
		result = prime * result + (int) avatarTimestamp;
		result = prime * result + ((displayName == null) ? 0 : displayName.hashCode());
		result = prime * result + (outOfCoverage ? 1231 : 1237);
		result = prime * result + ((pin == null) ? 0 : pin.hashCode());
		result = prime * result + (int) regId;
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final Contact other = (Contact) obj;
		if (avatar == null) {
			if (other.avatar != null) return false;
		} else if (!avatar.equals(other.avatar)) return false;
		if (avatarTimestamp != other.avatarTimestamp) return false;
		if (displayName == null) {
			if (other.displayName != null) return false;
		} else if (!displayName.equals(other.displayName)) return false;
		if (outOfCoverage != other.outOfCoverage) return false;
		if (pin == null) {
			if (other.pin != null) return false;
		} else if (!pin.equals(other.pin)) return false;
		if (regId != other.regId) return false;
		if (uri == null) {
			if (other.uri != null) return false;
		} else if (!uri.equals(other.uri)) return false;
		if (!status.equals(other.status)) return false;
		return true;
	}
}
