/*
 * Holds one chat event, a timestamp and a uri, as a list item keyed by its uri. fromJson overlays
 * the fields present in a JSONObject onto the current values, and copy duplicates every field. The
 * status TriState, set through setState, takes part in equals and hashCode alongside the data
 * fields.
 */
package com.melralin.group;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

public class ChatEvent implements ListItem {
	public long timestamp = 0;
	public String uri = "";

	public TriState status;

	public ChatEvent() {
		status = TriState.MAYBE;
	}

	private ChatEvent(final ChatEvent other) {
		timestamp = other.timestamp;
		uri = other.uri;

		status = other.status;
	}

	@Override
	public final String getKey() {
		return uri;
	}

	@Override
	public final void fromJson(final JSONObject json) {
		if (json.has("timestamp")) {
			final String str = json.optString("timestamp", "");
			// The timestamp is read as text. An empty value gives 0, and a non-numeric one throws
			// NumberFormatException, so uri keeps its old value.
			timestamp = str.isEmpty() ? 0 : Long.parseLong(str);
		}
		uri = json.optString("uri", uri);
	}

	@Override
	public final ListItem copy() {
		return new ChatEvent(this);
	}

	@Override
	public final void setState(final TriState state) {
		status = state;
	}

	@Override
	public final TriState getState() {
		return status;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The cast keeps only the low 32 bits, so timestamps that differ only above them hash
		// alike.
		result = prime * result + (int) timestamp;
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		final ChatEvent other = (ChatEvent) obj;
		if (timestamp != other.timestamp) return false;
		if (uri == null) {
			if (other.uri != null) return false;
		} else if (!uri.equals(other.uri)) return false;
		if (!status.equals(other.status)) return false;
		return true;
	}
}
