/*
 * Holds one calendar event as a list item that is filled from a JSON object, copied, keyed and
 * compared during list handling. fromJson overwrites a field only when its key is present, so a
 * partial object updates an existing instance in place. The TriState status is kept apart from the
 * event data: setState and getState touch only status, and fromJson never changes it. equals and
 * hashCode cover all eleven fields, status included, so two items reporting the same key can still
 * be unequal.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

import org.json.JSONObject;

public class CalendarEvent2 implements ListItem {

	public boolean allDay = false;
	public long end = 0;
	public boolean unread = false;
	public String location = "";
	public String parentUri = "";
	public long recurrenceId = 0;
	public boolean recurring = false;
	public long start = 0;
	public String subject = "";
	public String uri = "";
	/**
	 * Starts as MAYBE and changes only through setState or the copy constructor.
	 */
	public TriState status = TriState.MAYBE;

	public CalendarEvent2() {
	}

	/**
	 * Used only by copy(). It assigns each field, so the copy shares the same string and status
	 * references.
	 */
	private CalendarEvent2(CalendarEvent2 b) {
		this.allDay = b.allDay;
		this.end = b.end;
		this.unread = b.unread;
		this.location = b.location;
		this.parentUri = b.parentUri;
		this.recurrenceId = b.recurrenceId;
		this.recurring = b.recurring;
		this.start = b.start;
		this.subject = b.subject;
		this.uri = b.uri;
		this.status = b.status;
	}

	@Override
	public final void fromJson(JSONObject item) {

		// The current value is the fallback, so a missing or non-boolean value leaves allDay as it
		// was.
		allDay = item.optBoolean("allDayEvent", allDay);
		// Times arrive as text. For example "12345" gives 12345 and an empty string gives 0, while
		// non-numeric text makes Long.parseLong throw NumberFormatException out of fromJson.
		if (item.has("end")) {
			String endStr = item.optString("end", "");
			end = endStr.isEmpty() ? 0 : Long.parseLong(endStr);
		}
		unread = item.optBoolean("isUnread", unread);
		location = item.optString("location", location);
		parentUri = item.optString("parentUri", parentUri);
		// Follows the same rule as end: a missing key keeps the old value and empty text resets it
		// to 0.
		if (item.has("recurrenceId")) {
			String recId = item.optString("recurrenceId", "");
			recurrenceId = recId.isEmpty() ? 0 : Long.parseLong(recId);
		}
		recurring = item.optBoolean("recurring", recurring);
		if (item.has("start")) {
			String startStr = item.optString("start", "");
			start = startStr.isEmpty() ? 0 : Long.parseLong(startStr);
		}
		subject = item.optString("subject", subject);
		uri = item.optString("uri", uri);
	}

	@Override
	public final ListItem copy() {
		// Because the copy is a separate object, a later setState on it leaves this item's status
		// unchanged.
		return new CalendarEvent2(this);
	}

	@Override
	public final void setState(TriState state) { this.status = state; }

	@Override
	public final TriState getState() { return status; }

	/**
	 * The event uri serves as the key, so items with the same uri report the same key.
	 */
	@Override
	public final String getKey() {
		return uri;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each step multiplies the running result by 31 before adding the next field. 1231 and
		// 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (allDay ? 1231 : 1237);
		// The cast keeps only the low 32 bits of the long, so values that differ only above bit 31
		// hash alike, though equals still tells them apart.
		result = prime * result + (int) end;
		result = prime * result + (unread ? 1231 : 1237);
		result = prime * result + ((location == null) ? 0 : location.hashCode());
		result = prime * result + ((parentUri == null) ? 0 : parentUri.hashCode());
		result = prime * result + (int) recurrenceId;
		result = prime * result + (recurring ? 1231 : 1237);
		result = prime * result + (int) start;
		result = prime * result + ((subject == null) ? 0 : subject.hashCode());
		result = prime * result + ((uri == null) ? 0 : uri.hashCode());
		result = prime * result + ((status == null) ? 0 : status.hashCode());
		return result;
	}

	/**
	 * Requires the exact same runtime class, then checks fields in declaration order and returns
	 * false at the first difference. A null string equals only another null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CalendarEvent2 other = (CalendarEvent2) obj;
		if (allDay != other.allDay)
			return false;
		if (end != other.end)
			return false;
		if (unread != other.unread)
			return false;
		if (location == null) {
			if (other.location != null)
				return false;
		} else if (!location.equals(other.location))
			return false;
		if (parentUri == null) {
			if (other.parentUri != null)
				return false;
		} else if (!parentUri.equals(other.parentUri))
			return false;
		if (recurrenceId != other.recurrenceId)
			return false;
		if (recurring != other.recurring)
			return false;
		if (start != other.start)
			return false;
		if (subject == null) {
			if (other.subject != null)
				return false;
		} else if (!subject.equals(other.subject))
			return false;
		if (uri == null) {
			if (other.uri != null)
				return false;
		} else if (!uri.equals(other.uri))
			return false;
		// Because status is compared too, an item changed by setState no longer equals a copy
		// taken before the change.
		if (!status.equals(other.status))
			return false;
		return true;
	}
}
