/*
 * Names the kinds of message content, each with the exact text used in data. fromString turns text
 * back into a constant, and toString gives the text.
 */
package com.melralin.model;

import java.util.Hashtable;

public enum MessageContentType2 {
	DisplayName ("DisplayName"),
	PersonalMessage ("PersonalMessage"),
	NowPlayingMessage ("NowPlayingMessage"),
	Avatar ("Avatar"),
	SharedPhoto ("SharedPhoto"),
	RealtimeLocation ("RealtimeLocation"),
	RealtimeLocationRequest ("RealtimeLocationRequest"),
	SharedUrl ("SharedUrl"),
	SharedChannelPost ("SharedChannelPost"),
	PartnerAppContent ("PartnerAppContent"),
	Quote ("Quote"),
	Screencap ("Screencap"),
	SharedService ("SharedService"),
	LargeMessage ("LargeMessage"),
	Unspecified ("");
	
	private final String value;
	
	
	/**
	 * Built from values() on the first fromString call and assigned only after it is filled. It
	 * maps each constant's text, including the empty text of Unspecified, to that constant.
	 */
	private static Hashtable<String, MessageContentType2> lookupTable = null;
	public static MessageContentType2 fromString(final String str) {
		MessageContentType2 result = null;
		if (lookupTable == null) {
			final Hashtable<String, MessageContentType2> htable = new Hashtable<String, MessageContentType2>();
			for(final MessageContentType2 value : values()) {
				htable.put(value.value, value);
			}
			lookupTable = htable;
		}
		if (str != null) {
			result = lookupTable.get(str);
		}
		// Both null and unmatched text yield Unspecified.
		return (result != null) ? result : Unspecified;
	}

	private MessageContentType2(final String value) {
		this.value = value;
	}
	
	@Override
	public final String toString() {
		return this.value;
	}
}
