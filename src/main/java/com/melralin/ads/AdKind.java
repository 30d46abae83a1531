package com.melralin.ads;

public enum AdKind {

	Channel("Channel"),
	Display("Display"),
	Unspecified("");

	private final String label;

	private AdKind(String label) {
		this.label = label;
	}

	/**
	 * Get the {@link AdKind} enum for the label, {@link AdKind#Unspecified} if
	 * unknown.
	 * 
	 */
	public static AdKind fromLabel(String label) {
		// Exact, case-sensitive match. Null or any other label gives Unspecified.
		if (Channel.label.equals(label)) {
			return Channel;
		} else if (Display.label.equals(label)) {
			return Display;
		} else {
			return Unspecified;
		}
	}

	@Override
	public String toString() {
		return label;
	}
}
