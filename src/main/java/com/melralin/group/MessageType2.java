/*
 * Message kinds paired with text labels; fromLabel resolves them through a table built on its
 * first call.
 */
package com.melralin.group;

import java.util.Hashtable;

public enum MessageType2 {
	Unknown("Unknown"),
	Text("Text"),
	Sticker("Sticker"),
	Photo("Photo"),
	Quote("Quote"),
	System("System"),
	SharedUrl("SharedUrl"),
	Update("Update"),
	Unspecified("");

	private static Hashtable<String, MessageType2> lookup = null;
	private final String label;

	MessageType2(final String str) {
		label = str;
	}

	public static MessageType2 fromLabel(final String str) {
		if (lookup == null) {
			final Hashtable<String, MessageType2> tmp = new Hashtable<>();
			for (final MessageType2 var : MessageType2.values()) {
				tmp.put(var.label, var);
			}
			lookup = tmp;
		}
		// A null or unmatched label gives Unspecified, not Unknown; only the label "Unknown"
		// itself maps to Unknown.
		MessageType2 var = (str != null) ? lookup.get(str) : null;
		return (var != null) ? var : Unspecified;
	}

	@Override
	public final String toString() {
		return label;
	}
}
