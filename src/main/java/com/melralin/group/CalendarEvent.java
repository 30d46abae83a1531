/*
 * Holds one calendar entry as a mutable list item that is updated in place from JSON. fromJson
 * overlays only the keys present in the incoming object onto the current fields, so repeated calls
 * build up one event from partial updates. copy duplicates the event through the private
 * constructor, and getKey, getState and setState expose the uri and the exists flag to the list
 * code. equals and hashCode cover the same seventeen fields, using JsonUtil helpers for the two
 * JSONObject fields.
 */
package com.melralin.group;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

import org.json.JSONObject;

/**
 * A calendar entry shown as a list item. Fields are filled from JSON and compared field by field,
 * and exists serves as the item's state.
 */
public class CalendarEvent implements ListItem {
	/**
	 * These defaults are what a field keeps until fromJson sees its key: start, end and
	 * recurrenceId begin at 0, reminder at -1, freeBusyStatus at Free and the other enums at
	 * Unspecified.
	 */
	public boolean allDayEvent = false;
	public JSONObject conference = new JSONObject();
	public long end = 0;
	public CalendarFreeBusyStatus freeBusyStatus = CalendarFreeBusyStatus.Free;
	public String location = "";
	public String notes = "";
	public String parentUri = "";
	public JSONObject recurrence = new JSONObject();
	public long recurrenceId = 0;
	public long reminder = -1;
	/**
	 * The sensitivity field uses ConversationRepository, whose labels are private and public.
	 */
	public ConversationRepository sensitivity = ConversationRepository.Unspecified;
	public long start = 0;
	public String subject = "";
	public String syncVersion = "";
	public CalendarTimezone timezone = CalendarTimezone.Unspecified;
	public String uri = "";

	/**
	 * Starts as MAYBE, and fromJson never reads or writes it, so only setState or the copy
	 * constructor set it after creation.
	 */
	public TriState exists = TriState.MAYBE;

	public CalendarEvent() {
	}

	/**
	 * Used by copy(). Strings and enums are immutable, but the two JSONObject fields are assigned
	 * by reference, so the copy and its source share the same conference and recurrence objects.
	 */
	private CalendarEvent(CalendarEvent other) {
		allDayEvent = other.allDayEvent;
		conference = other.conference;
		end = other.end;
		freeBusyStatus = other.freeBusyStatus;
		location = other.location;
		notes = other.notes;
		parentUri = other.parentUri;
		recurrence = other.recurrence;
		recurrenceId = other.recurrenceId;
		reminder = other.reminder;
		sensitivity = other.sensitivity;
		start = other.start;
		subject = other.subject;
		syncVersion = other.syncVersion;
		timezone = other.timezone;
		uri = other.uri;
		exists = other.exists;
	}

	@Override
	public final String getKey() {
		// The event's uri is also its list key.
		return uri;
	}

	@Override
	public final void fromJson(JSONObject json) {
		// Each opt call passes the current value as its fallback, so a key missing from json
		// leaves that field unchanged.
		allDayEvent = json.optBoolean("allDayEvent", allDayEvent);
		// The incoming conference object, which is null when the key is absent or not an object,
		// is handed to JsonUtil.mergeJson together with the current one.
		conference = JsonUtil.mergeJson(json.optJSONObject("conference"), conference);
		// Numeric fields change only when the key is present. The cast drops any fraction, so 1.9
		// becomes 1, and a present value that optDouble cannot read as a number sets the field to
		// 0 rather than keeping it.
		if (json.has("end")) {
			end = (long) json.optDouble("end", 0);
		}
		// Enums are read by label with the current label as the fallback, so a missing key keeps
		// the value, while a present but unrecognised label becomes Unspecified through fromLabel.
		freeBusyStatus = CalendarFreeBusyStatus.fromLabel(json.optString("freeBusyStatus", freeBusyStatus.toString()));
		location = json.optString("location", location);
		notes = json.optString("notes", notes);
		parentUri = json.optString("parentUri", parentUri);
		recurrence = JsonUtil.mergeJson(json.optJSONObject("recurrence"), recurrence);
		if (json.has("recurrenceId")) {
			recurrenceId = (long) json.optDouble("recurrenceId", 0);
		}
		if (json.has("reminder")) {
			reminder = (long) json.optDouble("reminder", 0);
		}
		sensitivity = ConversationRepository.fromLabel(json.optString("sensitivity", sensitivity.toString()));
		if (json.has("start")) {
			start = (long) json.optDouble("start", 0);
		}
		subject = json.optString("subject", subject);
		syncVersion = json.optString("syncVersion", syncVersion);
		timezone = CalendarTimezone.fromLabel(json.optString("timezone", timezone.toString()));
		// Because uri is also the list key, an update that carries a different uri changes what
		// getKey returns.
		uri = json.optString("uri", uri);
	}

	@Override
	public final ListItem copy() {
		// Goes through the private constructor, so every field is carried over, including exists.
		return new CalendarEvent(this);
	}

	@Override
	public final void setState(TriState state) {
		this.exists = state;
	}

	@Override
	public final TriState getState() {
		return exists;
	}

  @Override
  public int hashCode() {
    // Folds each field into a running product based on 31, in the same order that equals checks
    // them. Booleans add 1231 or 1237, and the long fields are cast to int, which keeps only their
    // low 32 bits. For example, end = 4294967301 (2^32 + 5) contributes the same amount as end =
    // 5. The JSON fields hash through JsonUtil.jsonHashCode to match the JsonUtil.jsonEquals
    // checks in equals.
    final int prime = 31;
    int result = 1;
    result = prime * result + (allDayEvent ? 1231 : 1237);
    result = prime * result + ((conference == null) ? 0 : JsonUtil.jsonHashCode(conference));
    result = prime * result + (int) end;
    result = prime * result + ((freeBusyStatus == null) ? 0 : freeBusyStatus.hashCode());
    result = prime * result + ((location == null) ? 0 : location.hashCode());
    result = prime * result + ((notes == null) ? 0 : notes.hashCode());
    result = prime * result + ((parentUri == null) ? 0 : parentUri.hashCode());
    result = prime * result + ((recurrence == null) ? 0 : JsonUtil.jsonHashCode(recurrence));
    result = prime * result + (int) recurrenceId;
    result = prime * result + (int) reminder;
    result = prime * result + ((sensitivity == null) ? 0 : sensitivity.hashCode());
    result = prime * result + (int) start;
    result = prime * result + ((subject == null) ? 0 : subject.hashCode());
    result = prime * result + ((syncVersion == null) ? 0 : syncVersion.hashCode());
    result = prime * result + ((timezone == null) ? 0 : timezone.hashCode());
    result = prime * result + ((uri == null) ? 0 : uri.hashCode());
    result = prime * result + ((exists == null) ? 0 : exists.hashCode());
    return result;
  }

	@Override
	public boolean equals(Object obj) {
		// Requires the exact same runtime class, then compares all seventeen fields. Reference
		// fields count as equal when both are null, the JSON fields compare through
		// JsonUtil.jsonEquals, and exists is compared last.
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		CalendarEvent other = (CalendarEvent) obj;

    if (allDayEvent != other.allDayEvent) {
      return false;
    }
    if (conference == null) {
      if (other.conference != null) {
        return false;
      }
    } else if (!JsonUtil.jsonEquals(conference, other.conference)) {
      return false;
    }
    if (end != other.end) {
      return false;
    }
    if (freeBusyStatus == null) {
      if (other.freeBusyStatus != null) {
        return false;
      }
    } else if (!freeBusyStatus.equals(other.freeBusyStatus)) {
      return false;
    }
    if (location == null) {
      if (other.location != null) {
        return false;
      }
    } else if (!location.equals(other.location)) {
      return false;
    }
    if (notes == null) {
      if (other.notes != null) {
        return false;
      }
    } else if (!notes.equals(other.notes)) {
      return false;
    }
    if (parentUri == null) {
      if (other.parentUri != null) {
        return false;
      }
    } else if (!parentUri.equals(other.parentUri)) {
      return false;
    }
    if (recurrence == null) {
      if (other.recurrence != null) {
        return false;
      }
    } else if (!JsonUtil.jsonEquals(recurrence, other.recurrence)) {
      return false;
    }
    if (recurrenceId != other.recurrenceId) {
      return false;
    }
    if (reminder != other.reminder) {
      return false;
    }
    if (sensitivity == null) {
      if (other.sensitivity != null) {
        return false;
      }
    } else if (!sensitivity.equals(other.sensitivity)) {
      return false;
    }
    if (start != other.start) {
      return false;
    }
    if (subject == null) {
      if (other.subject != null) {
        return false;
      }
    } else if (!subject.equals(other.subject)) {
      return false;
    }
    if (syncVersion == null) {
      if (other.syncVersion != null) {
        return false;
      }
    } else if (!syncVersion.equals(other.syncVersion)) {
      return false;
    }
    if (timezone == null) {
      if (other.timezone != null) {
        return false;
      }
    } else if (!timezone.equals(other.timezone)) {
      return false;
    }
    if (uri == null) {
      if (other.uri != null) {
        return false;
      }
    } else if (!uri.equals(other.uri)) {
      return false;
    }
		if (!exists.equals(other.exists)) {
			return false;
		}
		return true;
	}
}
