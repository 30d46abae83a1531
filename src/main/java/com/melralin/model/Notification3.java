/*
 * Holds one notification's text, like and read flags, counts, timestamp and three enumerated
 * states, parsed in place from a JSON object and exposed to a list keyed by the notification id.
 * fromJson keeps each field's current value when its key is missing, so a later partial object
 * only changes what it names. The enumerated fields round-trip through their labels: toString
 * yields the label that fromLabel maps back to the same constant. copy, hashCode and equals all
 * cover the same fifteen fields.
 */
package com.melralin.model;

import org.json.JSONObject;

import com.melralin.chatlist.list.ListItem;
import com.melralin.util.TriState;

/**
 * Wrapper for notifications.
 */
public class Notification3 implements ListItem {

	public Notification3() {}

	/**
	 * Copies all fifteen fields by assignment; most are primitives, strings or enums from this
	 * package, so the copy can be edited without touching the original.
	 */
	private Notification3(Notification3 that) {
		this.description = that.description;
		this.notificationId = that.notificationId;
		this.liked = that.liked;
		this.likable = that.likable;
		this.likeCount = that.likeCount;
		this.newData = that.newData;
		this.oldData = that.oldData;
		this.path = that.path;
		this.protectedState = that.protectedState;
		this.read = that.read;
		this.sharedPhotoState = that.sharedPhotoState;
		this.timestamp = that.timestamp;
		this.type = that.type;
		this.userUri = that.userUri;
		this.moderationState = that.moderationState;
	}

	/**
	 * The description of this notification.
	 */
	public String description = "";

	/**
	 * The id of this notification.
	 */
	public String notificationId = "";

	/**
	 * Whether this notification is liked.
	 */
	public boolean liked = false;

	/**
	 * Whether this notification can be liked.
	 *
	 * <p>Input is enum.</p>
	 */
	public LikableState likable = LikableState.No;

	/**
	 * The like count.
	 *
	 * <p>Input is long.</p>
	 */
	public long likeCount = 0;

	/**
	 * The new data of this notification.
	 */
	public String newData = "";

	/**
	 * The old data of this notification.
	 */
	public String oldData = "";

	/**
	 * The resource path associated with this notification.
	 */
	public String path = "";

	/**
	 * The protected state of this notification.
	 *
	 * <p>Input is enum.</p>
	 */
	public ProtectedState2 protectedState = ProtectedState2.Unspecified;

	/**
	 * Whether this notification is read.
	 */
	public boolean read = false;

	/**
	 * The shared photo state of this notification.
	 *
	 * <p>Input is enum.</p>
	 */
	public SharedPhotoState sharedPhotoState = SharedPhotoState.Unspecified;

	/**
	 * The time this notification was made.
	 *
	 * <p>Input is unparsed long.</p>
	 */
	public long timestamp = 0;

	/**
	 * The type of this notification. Available values include the following:
	 * <ul>
	 * <li><code>NewContact</code></li>
	 * <li><code>DisplayName</code></li>
	 * <li><code>PersonalMessage</code></li>
	 * <li><code>NowPlayingMessage</code></li>
	 * <li><code>Avatar</code></li>
	 * <li><code>Protected</code></li>
	 * <li><code>SharedPhoto</code></li>
	 * </ul>
	 *
	 * <p>Input is enum.</p>
	 */
	public NotificationType2 type = NotificationType2.Unspecified;

	/**
	 * The related userUri.
	 */
	public String userUri = "";

	/**
	 * The key reported to the list is the notification id.
	 */
	@Override
	public final String getKey() {
		return notificationId;
	}

	@Override
	public final void fromJson(JSONObject input) {
		description = input.optString("description", description);
		// The JSON key for the id is "id", not "notificationId".
		notificationId = input.optString("id", notificationId);
		liked = input.optBoolean("isLiked", liked);
		// A missing key passes the current label back through fromLabel, keeping the value; an
		// unknown label such as "Maybe" becomes Unspecified rather than keeping the old state. The
		// same holds for protectedState, sharedPhotoState and type below.
		likable = LikableState.fromLabel(input.optString("likable", likable.toString()));
		// The count is read as a double and truncated, so "3.9" or 3.9 gives 3; a value that can't
		// be read as a number, including JSON null, gives 0 instead of the old count.
		if (input.has("likeCount")) {
			likeCount = (long)input.optDouble("likeCount", 0);
		}
		newData = input.optString("newData", newData);
		oldData = input.optString("oldData", oldData);
		path = input.optString("path", path);
		protectedState = ProtectedState2.fromLabel(input.optString("protectedState", protectedState.toString()));
		read = input.optBoolean("read", read);
		sharedPhotoState = SharedPhotoState.fromLabel(input.optString("sharedPhotoState", sharedPhotoState.toString()));
		// An empty string gives 0; other text must parse as a whole long, so "17.5" or "abc"
		// throws NumberFormatException out of fromJson, after the earlier fields have already been
		// updated.
		if (input.has("timestamp")) {
			final String sub = input.optString("timestamp", "");
			timestamp = sub.isEmpty() ? 0 : Long.parseLong(sub);
		}
		type = NotificationType2.fromLabel(input.optString("type", type.toString()));
		userUri = input.optString("userUri", userUri);
	}

	/**
	 * The copy carries the same moderation state, so it is equal to the original until either one
	 * is changed.
	 */
	@Override
	public final ListItem copy() {
		return new Notification3(this);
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
		result = prime * result + ((this.description == null) ? 0 : this.description.hashCode());
		result = prime * result + ((this.notificationId == null) ? 0 : this.notificationId.hashCode());
		// The 1231 and 1237 constants give true and false different contributions, matching
		// Boolean.hashCode.
		result = prime * result + (this.liked ? 1231 : 1237);
		result = prime * result + ((this.likable == null) ? 0 : this.likable.hashCode());
		// Casting keeps only the low 32 bits, so 4294967297 (2^32 + 1) hashes like 1; equals still
		// compares the full long, so this only affects collisions. The timestamp below is folded
		// the same way.
		result = prime * result + (int)(this.likeCount);
		result = prime * result + ((this.newData == null) ? 0 : this.newData.hashCode());
		result = prime * result + ((this.oldData == null) ? 0 : this.oldData.hashCode());
		result = prime * result + ((this.path == null) ? 0 : this.path.hashCode());
		result = prime * result + ((this.protectedState == null) ? 0 : this.protectedState.hashCode());
		result = prime * result + (this.read ? 1231 : 1237);
		result = prime * result + ((this.sharedPhotoState == null) ? 0 : this.sharedPhotoState.hashCode());
		result = prime * result + (int)(this.timestamp);
		result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
		result = prime * result + ((this.userUri == null) ? 0 : this.userUri.hashCode());
		result = prime * result + ((this.moderationState == null) ? 0 : this.moderationState.hashCode());
		return result;
	}
	/**
	 * Compares the same fields in the same order as hashCode; getClass rather than instanceof
	 * means a subclass instance never equals a Notification3.
	 */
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
		Notification3 other = (Notification3) o;
		if (this.description == null) {
			if (other.description != null) {
				return false;
			}
		} else if (!this.description.equals(other.description)) {
			return false;
		}
		if (this.notificationId == null) {
			if (other.notificationId != null) {
				return false;
			}
		} else if (!this.notificationId.equals(other.notificationId)) {
			return false;
		}
		if (liked != other.liked) {
			return false;
		}
		if (this.likable == null) {
			if (other.likable != null) {
				return false;
			}
		} else if (!this.likable.equals(other.likable)) {
			return false;
		}
		if (likeCount != other.likeCount) {
			return false;
		}
		if (this.newData == null) {
			if (other.newData != null) {
				return false;
			}
		} else if (!this.newData.equals(other.newData)) {
			return false;
		}
		if (this.oldData == null) {
			if (other.oldData != null) {
				return false;
			}
		} else if (!this.oldData.equals(other.oldData)) {
			return false;
		}
		if (this.path == null) {
			if (other.path != null) {
				return false;
			}
		} else if (!this.path.equals(other.path)) {
			return false;
		}
		if (this.protectedState == null) {
			if (other.protectedState != null) {
				return false;
			}
		} else if (!this.protectedState.equals(other.protectedState)) {
			return false;
		}
		if (read != other.read) {
			return false;
		}
		if (this.sharedPhotoState == null) {
			if (other.sharedPhotoState != null) {
				return false;
			}
		} else if (!this.sharedPhotoState.equals(other.sharedPhotoState)) {
			return false;
		}
		if (timestamp != other.timestamp) {
			return false;
		}
		if (this.type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!this.type.equals(other.type)) {
			return false;
		}
		if (this.userUri == null) {
			if (other.userUri != null) {
				return false;
			}
		} else if (!this.userUri.equals(other.userUri)) {
			return false;
		}
		if (!this.moderationState.equals(other.moderationState)) {
			return false;
		}
		return true;
	}
}
