/*
 * Message delivery states with text labels. fromString resolves a label through a table built on
 * its first call.
 */
package com.melralin.model;

import java.util.Hashtable;

public enum MessageStatus2 {
	Pending("Pending"),
	Failed("Failed"),
	Sending("Sending"),
	Sent("Sent"),
	Delivered("Delivered"),
	Read("Read"),
	Unspecified("");
		
	private final String label;
		
	private MessageStatus2(String label) {
		this.label = label;
	}
		
	// Static lookup
	private static java.util.Hashtable<String, MessageStatus2> lookup;
		
	public static MessageStatus2 fromString(String label) {
		if (lookup == null) {
			Hashtable<String, MessageStatus2> table = new Hashtable<String, MessageStatus2>();
			for (MessageStatus2 v : MessageStatus2.values()) {
				table.put(v.toString(), v);
			}
			lookup = table;
		}
			
		MessageStatus2 result = null;
		if (label != null) {
			result = lookup.get(label);
		}
		// A null label, or text matching no label exactly, returns Unspecified.
		return result != null ? result : Unspecified;
	}

	@Override
	public final String toString() {
		return this.label;
	}
}
