package com.melralin.model;

/**
 * Whether a notification can be liked.
 */
public enum LikableState {
	No("No"),
	Local("Local"),
	Remote("Remote"),
	/**
	 * The value of this enumerated type when provided an invalid label.
	 */
	Unspecified("");

	private final String label;
	private LikableState(String label) {
		this.label = label;
	} 
	/**
	 * Get the enumerated type for the given label.
	 * @param label the label to parse.
	 */
	public static LikableState fromLabel(String label) {
		// Labels must match exactly, including case. null, "" and any other text map to
		// Unspecified.
		if ("No".equals(label)) {
			return No;
		} else if ("Local".equals(label)) {
			return Local;
		} else if ("Remote".equals(label)) {
			return Remote;
		} else {
			return Unspecified;
		}
	}
	@Override
	public final String toString() {
		return label;
	}
}
