package com.melralin.model;

/**
 * The shared photo state of a notification.
 */
public enum SharedPhotoState {
	/**
	 * The shared photo has not yet been sent.
	 */
	Pending("Pending"),
	/**
	 * The shared photo was sent.
	 */
	Sent("Sent"),
	/**
	 * The shared photo could not be sent.
	 */
	Failed("Failed"),
	/**
	 * The value of this enumerated type when provided an invalid label.
	 */
	Unspecified("");

	private final String label;
	private SharedPhotoState(String label) {
		this.label = label;
	} 
	/**
	 * Get the enumerated type for the given label.
	 * @param label the label to parse.
	 */
	public static SharedPhotoState fromLabel(String label) {
		// Labels must match exactly, including case. null, "" and any other text give Unspecified,
		// so the "" returned by toString for Unspecified maps back to Unspecified.
		if ("Pending".equals(label)) {
			return Pending;
		} else if ("Sent".equals(label)) {
			return Sent;
		} else if ("Failed".equals(label)) {
			return Failed;
		} else {
			return Unspecified;
		}
	}
	@Override
	public final String toString() {
		return label;
	}
}
