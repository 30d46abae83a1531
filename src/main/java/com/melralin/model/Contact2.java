/*
 * Holds one contact's profile and presence as public fields and reports uri as its list key.
 * fromJson overlays a JSON object onto the current values, so repeated calls add up and keys
 * absent from the data leave fields as they were. copy builds a field-by-field duplicate through
 * the copy constructor, and setState writes the same value into status and exists. hashCode and
 * equals walk the same fields in the same order, and both run the nested org object through the
 * JsonUtil pair so they agree.
 */
package com.melralin.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.JsonUtil;
import com.melralin.util.TriState;

/**
 * List entry for one contact. getKey returns uri.
 */
public class Contact2 implements ListItem {
	public Contact2() {}
	
	/**
	 * Copies every field by plain assignment. The org object and the pins list end up as the same
	 * instances in both contacts, so changing either one in place shows through the other until a
	 * field is reassigned. Strings are immutable, so sharing them has no such effect.
	 */
	public Contact2(final Contact2 from) {
		this.exists = from.exists;
		this.sharingLocation = from.sharingLocation;
		this.statusMessage = from.statusMessage;
		this.directoryStatus = from.directoryStatus;
		this.avatarHash = from.avatarHash;
		this.currentStatus = from.currentStatus;
		this.dateOfBirth = from.dateOfBirth;
		this.displayName = from.displayName;
		this.ecoid = from.ecoid;
		this.emailAddress = from.emailAddress;
		this.flags = from.flags;
		this.gender = from.gender;
		this.isContact = from.isContact;
		this.lastConnectedTime = from.lastConnectedTime;
		this.location = from.location;
		this.maxVcardSize = from.maxVcardSize;
		this.nickname = from.nickname;
		this.nowPlayingMessage = from.nowPlayingMessage;
		this.org = from.org;
		this.personalMessage = from.personalMessage;
		this.personalMessageTimestamp = from.personalMessageTimestamp;
		this.pins = from.pins;
		this.regId = from.regId;
		this.showBusy = from.showBusy;
		this.showLocationTimezone = from.showLocationTimezone;
		this.systemNotifications = from.systemNotifications;
		this.timezone = from.timezone;
		this.uri = from.uri;
		this.vanityPin = from.vanityPin;
		this.status = from.status;
	}

	/**
	 * Every field starts at a non-null default (empty text, zero, false, Unspecified or MAYBE).
	 * fromJson passes that default back as the fallback for keys missing from the data.
	 */
	public String avatarHash = "";
	public String currentStatus = "";
	public long dateOfBirth = 0;
	public String displayName = "";
	public String ecoid = "";
	public String emailAddress = "";
	/**
	 * Each character is one capability code from ContactFlag, and hasFlag does not care about the
	 * order of the characters.
	 */
	public String flags = "";
	public Gender gender = Gender.Unspecified;
	public boolean isContact = false;
	public long lastConnectedTime = 0;
	public String location = "";
	public long maxVcardSize = 0;
	public String nickname = "";
	public String nowPlayingMessage = "";
	public JSONObject org = new JSONObject();
	public String personalMessage = "";
	public long personalMessageTimestamp = 0;
	/**
	 * Starts as the shared immutable empty list. fromJson builds a new ArrayList before adding
	 * anything, because adding to this default would throw UnsupportedOperationException.
	 */
	public List<String> pins = Collections.emptyList();
	public long regId = 0;
	public boolean showBusy = false;
	public boolean showLocationTimezone = false;
	public NotificationSetting systemNotifications = NotificationSetting.Unspecified;
	public String timezone = "";
	public String uri = "";
	public String vanityPin = "";
	/**
	 * getState reads this field, and equals and hashCode compare it. exists mirrors it only
	 * through setState and the copy constructor, so assigning either field directly lets the two
	 * differ.
	 */
	public TriState status = TriState.MAYBE;
	// The same state as status, under the name most callers read.
	public TriState exists = TriState.MAYBE;
	/**
	 * sharingLocation, statusMessage and directoryStatus take no part in equals or hashCode, and
	 * neither does exists. Two contacts that differ only in these fields compare equal.
	 */
	public boolean sharingLocation = false;
	public String statusMessage = "";
	public String directoryStatus = "";


	/**
	 * Searches flags for the flag's character. With flags "BQ", ProtectionEnabled ('Q') is found
	 * and Shred ('S') is not, and an empty flags string matches no flag.
	 */
	public final boolean hasFlag(ContactFlag flag) {
		return flags.indexOf(flag.flagChar) >= 0;
	}

	@Override
	public final String getKey() {
		return this.uri;
	}

	/**
	 * Fields are updated in the order written here, one after another, and the status and exists
	 * fields are never read from data.
	 */
	@Override
	public final void fromJson(final JSONObject data) {
		// Each optString or optBoolean call falls back to the field's current value, so a key that
		// is missing or JSON null leaves the field unchanged. A number sent under a string key
		// comes back as its text.
		this.avatarHash = data.optString("avatarHash", this.avatarHash);
		this.sharingLocation = data.optBoolean("sharingLocation", this.sharingLocation);
		this.statusMessage = data.optString("statusMessage", this.statusMessage);
		this.currentStatus = data.optString("currentStatus", this.currentStatus);
		// Long values are read as text and then parsed, so both a JSON string and a JSON number
		// work. "12345" gives 12345, and an empty string or JSON null gives 0. Text that is not a
		// whole number makes Long.parseLong throw NumberFormatException, and the fields set before
		// it stay updated.
		if (data.has("dateOfBirth")) {
			final String v = data.optString("dateOfBirth", "");
			this.dateOfBirth = v.isEmpty() ? 0 : Long.parseLong(v);
		}
		this.displayName = data.optString("displayName", this.displayName);
		this.ecoid = data.optString("ecoid", this.ecoid);
		this.emailAddress = data.optString("emailAddress", this.emailAddress);
		this.flags = data.optString("flags", this.flags);
		// The fallback is the current gender's text, which fromString maps back to the same
		// constant, so an absent key keeps the gender. Any value other than Male or Female becomes
		// Unspecified.
		this.gender = Gender.fromString(data.optString("gender", this.gender.toString()));
		this.isContact = data.optBoolean("isContact", this.isContact);
		if (data.has("lastConnectedTime")) {
			final String v = data.optString("lastConnectedTime", "");
			this.lastConnectedTime = v.isEmpty() ? 0 : Long.parseLong(v);
		}
		this.location = data.optString("location", this.location);
		if (data.has("maxVcardSize")) {
			// The value is read as a double and cast, so a fractional part is cut toward zero: 2.9
			// becomes 2.
			this.maxVcardSize = (long) data.optDouble("maxVcardSize", 0);
		}
		this.nickname = data.optString("nickname", this.nickname);
		this.nowPlayingMessage = data.optString("nowPlayingMessage", this.nowPlayingMessage);
		// optJSONObject gives null when org is missing or is not an object. The incoming value and
		// the current object are then combined by JsonUtil.mergeJson.
		this.org = JsonUtil.mergeJson(data.optJSONObject("org"), this.org);
		this.personalMessage = data.optString("personalMessage", this.personalMessage);
		if (data.has("personalMessageTimestamp")) {
			final String v = data.optString("personalMessageTimestamp", "");
			this.personalMessageTimestamp = v.isEmpty() ? 0 : Long.parseLong(v);
		}
		// A present pins key always replaces the list. A JSON array yields its elements as
		// strings, while null or any non-array leaves an empty list.
		if (data.has("pins")) {
			this.pins = new ArrayList<String>();
			final JSONArray v = data.optJSONArray("pins");
			if (v != null) {
				for (int i = 0; i < v.length(); i++) {
					this.pins.add(v.optString(i));
				}
			}
		}
		if (data.has("regId")) {
			final String v = data.optString("regId", "");
			this.regId = v.isEmpty() ? 0 : Long.parseLong(v);
		}
		this.showBusy = data.optBoolean("showBusy", this.showBusy);
		this.showLocationTimezone = data.optBoolean("showLocationTimezone", this.showLocationTimezone);
		// This works the same way as gender: the current setting's text is the fallback, and text
		// that matches no setting becomes Unspecified.
		this.systemNotifications = NotificationSetting.fromString(data.optString("systemNotifications", this.systemNotifications.toString()));
		this.timezone = data.optString("timezone", this.timezone);
		// uri can change here, and that also changes what getKey returns for this object.
		this.uri = data.optString("uri", this.uri);
		this.vanityPin = data.optString("vanityPin", this.vanityPin);
	}
	
	
	@Override
	public final ListItem copy() {
		return new Contact2(this);
	}
	
	/**
	 * Writes status and exists together, so getState (which reads status) and code reading exists
	 * see the same state.
	 */
	@Override
	public final void setState(TriState state) {
		this.status = state;
		this.exists = state;
	}
	
	@Override
	public final TriState getState() {
		return this.status;
	}
	
	/**
	 * Starts at 1 and multiplies by 31 before adding each field, in the order equals compares
	 * them. Booleans add 1231 or 1237. Each long contributes only its low 32 bits through the int
	 * cast, so 4294967296 and 0 hash the same.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.avatarHash == null) ? 0 : this.avatarHash.hashCode());
		result = prime * result + ((this.currentStatus == null) ? 0 : this.currentStatus.hashCode());
		result = prime * result + ((int) this.dateOfBirth);
		result = prime * result + ((this.displayName == null) ? 0 : this.displayName.hashCode());
		result = prime * result + ((this.ecoid == null) ? 0 : this.ecoid.hashCode());
		result = prime * result + ((this.emailAddress == null) ? 0 : this.emailAddress.hashCode());
		result = prime * result + ((this.flags == null) ? 0 : this.flags.hashCode());
		result = prime * result + ((this.gender == null) ? 0 : this.gender.hashCode());
		result = prime * result + (this.isContact ? 1231 : 1237);
		result = prime * result + ((int) this.lastConnectedTime);
		result = prime * result + ((this.location == null) ? 0 : this.location.hashCode());
		result = prime * result + ((int) this.maxVcardSize);
		result = prime * result + ((this.nickname == null) ? 0 : this.nickname.hashCode());
		result = prime * result + ((this.nowPlayingMessage == null) ? 0 : this.nowPlayingMessage.hashCode());
		// org is hashed with JsonUtil.jsonHashCode to match JsonUtil.jsonEquals in equals. Equal
		// objects must produce equal hashes, so these two calls must change together.
		result = prime * result + ((this.org == null) ? 0 : JsonUtil.jsonHashCode(this.org));
		result = prime * result + ((this.personalMessage == null) ? 0 : this.personalMessage.hashCode());
		result = prime * result + ((int) this.personalMessageTimestamp);
		result = prime * result + ((this.pins == null) ? 0 : this.pins.hashCode());
		result = prime * result + ((int) this.regId);
		result = prime * result + (this.showBusy ? 1231 : 1237);
		result = prime * result + (this.showLocationTimezone ? 1231 : 1237);
		result = prime * result + ((this.systemNotifications == null) ? 0 : this.systemNotifications.hashCode());
		result = prime * result + ((this.timezone == null) ? 0 : this.timezone.hashCode());
		result = prime * result + ((this.uri == null) ? 0 : this.uri.hashCode());
		result = prime * result + ((this.vanityPin == null) ? 0 : this.vanityPin.hashCode());
		result = prime * result + ((this.status == null) ? 0 : this.status.hashCode());
		return result;
	}

	/**
	 * Requires exactly the same class, so a subclass instance never equals a Contact2. It then
	 * compares field by field and returns false at the first difference, with a null field
	 * matching only a null field.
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
		final Contact2 other = (Contact2) obj;
		if (this.avatarHash == null) {
			if (other.avatarHash != null) {
				return false;
			}
		} else if (!this.avatarHash.equals(other.avatarHash)) {
			return false;
		}
		if (this.currentStatus == null) {
			if (other.currentStatus != null) {
				return false;
			}
		} else if (!this.currentStatus.equals(other.currentStatus)) {
			return false;
		}
		if (this.dateOfBirth != other.dateOfBirth) {
			return false;
		}
		if (this.displayName == null) {
			if (other.displayName != null) {
				return false;
			}
		} else if (!this.displayName.equals(other.displayName)) {
			return false;
		}
		if (this.ecoid == null) {
			if (other.ecoid != null) {
				return false;
			}
		} else if (!this.ecoid.equals(other.ecoid)) {
			return false;
		}
		if (this.emailAddress == null) {
			if (other.emailAddress != null) {
				return false;
			}
		} else if (!this.emailAddress.equals(other.emailAddress)) {
			return false;
		}
		if (this.flags == null) {
			if (other.flags != null) {
				return false;
			}
		} else if (!this.flags.equals(other.flags)) {
			return false;
		}
		if (this.gender == null) {
			if (other.gender != null) {
				return false;
			}
		} else if (!this.gender.equals(other.gender)) {
			return false;
		}
		if (this.isContact != other.isContact) {
			return false;
		}
		if (this.lastConnectedTime != other.lastConnectedTime) {
			return false;
		}
		if (this.location == null) {
			if (other.location != null) {
				return false;
			}
		} else if (!this.location.equals(other.location)) {
			return false;
		}
		if (this.maxVcardSize != other.maxVcardSize) {
			return false;
		}
		if (this.nickname == null) {
			if (other.nickname != null) {
				return false;
			}
		} else if (!this.nickname.equals(other.nickname)) {
			return false;
		}
		if (this.nowPlayingMessage == null) {
			if (other.nowPlayingMessage != null) {
				return false;
			}
		} else if (!this.nowPlayingMessage.equals(other.nowPlayingMessage)) {
			return false;
		}
		if (this.org == null) {
			if (other.org != null) {
				return false;
			}
		} else if (!JsonUtil.jsonEquals(this.org, other.org)) {
			return false;
		}
		if (this.personalMessage == null) {
			if (other.personalMessage != null) {
				return false;
			}
		} else if (!this.personalMessage.equals(other.personalMessage)) {
			return false;
		}
		if (this.personalMessageTimestamp != other.personalMessageTimestamp) {
			return false;
		}
		if (this.pins == null) {
			if (other.pins != null) {
				return false;
			}
		} else if (!this.pins.equals(other.pins)) {
			return false;
		}
		if (this.regId != other.regId) {
			return false;
		}
		if (this.showBusy != other.showBusy) {
			return false;
		}
		if (this.showLocationTimezone != other.showLocationTimezone) {
			return false;
		}
		if (this.systemNotifications == null) {
			if (other.systemNotifications != null) {
				return false;
			}
		} else if (!this.systemNotifications.equals(other.systemNotifications)) {
			return false;
		}
		if (this.timezone == null) {
			if (other.timezone != null) {
				return false;
			}
		} else if (!this.timezone.equals(other.timezone)) {
			return false;
		}
		if (this.uri == null) {
			if (other.uri != null) {
				return false;
			}
		} else if (!this.uri.equals(other.uri)) {
			return false;
		}
		if (this.vanityPin == null) {
			if (other.vanityPin != null) {
				return false;
			}
		} else if (!this.vanityPin.equals(other.vanityPin)) {
			return false;
		}
		if (!this.status.equals(other.status)) {
			return false;
		}
		return true;
	}
}
