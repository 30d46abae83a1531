package com.melralin.model;

import java.util.Hashtable;

/**
 * The protected state of a notification.
 */
public enum ProtectedState2 {
	AllowedEnabled("AllowedEnabled"),
	AllowedDisabled("AllowedDisabled"),
	PreferredEnabled("PreferredEnabled"),
	PreferredDisabled("PreferredDisabled"),
	ArchivingEnabled("ArchivingEnabled"),
	ArchivingDisabled("ArchivingDisabled"),
	/**
	 * The value of this enumerated type when provided an invalid label.
	 */
	Unspecified("");

	private final String label;
	private ProtectedState2(String label) {
		this.label = label;
	} 
	private static Hashtable<String, ProtectedState2> lookupTable;
	/**
	 * Get the enumerated type for the given label.
	 * @param label the label to parse.
	 */
	public static ProtectedState2 fromLabel(String label) {
		// The table is built on first use from values(), so each constant's label is a key,
		// including the empty label of Unspecified.
		if (lookupTable == null) {
			final Hashtable<String, ProtectedState2> table = new Hashtable<>();
			for (final ProtectedState2 value : values()) {
				table.put(value.label, value);
			}
			lookupTable = table;
		}
		// Hashtable.get throws NullPointerException on a null key, so null is routed to
		// Unspecified here.
		final ProtectedState2 retval = label != null ? lookupTable.get(label) : null;
		return retval != null ? retval : Unspecified; 
	}
	@Override
	public final String toString() {
		return label;
	}
}
