package com.melralin.model;

import java.util.Hashtable;

/**
 * The type of a notification. Available values include the following:
 * <ul>
 * <li><code>NewContact</code></li>
 * <li><code>DisplayName</code></li>
 * <li><code>PersonalMessage</code></li>
 * <li><code>NowPlayingMessage</code></li>
 * <li><code>Avatar</code></li>
 * <li><code>Protected</code></li>
 * <li><code>SharedPhoto</code></li>
 * </ul>
 */
public enum NotificationType2 {
	/**
	 * A new contact notification.
	 */
	NewContact("NewContact"),
	/**
	 * A display name notification.
	 */
	DisplayName("DisplayName"),
	/**
	 * A personal message notification.
	 */
	PersonalMessage("PersonalMessage"),
	/**
	 * A now playing message notification.
	 */
	NowPlayingMessage("NowPlayingMessage"),
	/**
	 * An avatar notification.
	 */
	Avatar("Avatar"),
	/**
	 * A protected notification.
	 */
	Protected("Protected"),
	/**
	 * A shared photo notification.
	 */
	SharedPhoto("SharedPhoto"),
	/**
	 * The value of this enumerated type when provided an invalid label.
	 */
	Unspecified("");

	private final String label;
	private NotificationType2(String label) {
		this.label = label;
	} 
	private static Hashtable<String, NotificationType2> lookupTable;
	/**
	 * Get the enumerated type for the given label.
	 * @param label the label to parse.
	 */
	public static NotificationType2 fromLabel(String label) {
		// The table is filled lazily from values(), so a constant added to the enum is found by
		// its label with no other change. A call that races the first one may build a second table
		// holding the same entries.
		if (lookupTable == null) {
			final Hashtable<String, NotificationType2> table = new Hashtable<>();
			for (final NotificationType2 value : values()) {
				table.put(value.label, value);
			}
			lookupTable = table;
		}
		// Hashtable.get would throw NullPointerException on a null key, so null goes straight to
		// Unspecified, as does any label not in the table.
		final NotificationType2 retval = label != null ? lookupTable.get(label) : null;
		return retval != null ? retval : Unspecified; 
	}
	@Override
	public final String toString() {
		return label;
	}
}
