/*
 * Splat categories whose toString label, empty for Unspecified, becomes the splat parameter of
 * GroupClearSplatGroupRequest.
 */
package com.melralin.group;

public enum ClearSplatType {
	Chats("Chats"),
	Pictures("Pictures"),
	Lists("Lists"),
	Calendar("Calendar"),
	Unspecified("");

	private final String text;

	private ClearSplatType(String s) { this.text = s; }

	@Override public final String toString() { return text; }
}
