package com.melralin.ads;

/**
 * Ad sizes by label.
 */
public enum AdSize2 {
	
	BANNER("banner"),
	MEDIUM_RECTANGLE("mediumRectangle"),
	UNSPECIFIED("");
	
	private final String label;
	
	private AdSize2(String label) {
		this.label = label;
	}

	/**
	 * Get the {@link AdSize2} enum for the label, {@link AdSize2#UNSPECIFIED} if
	 * unknown.
	 * 
	 */
	public static AdSize2 fromLabel(String label) {
		// Comparing from the constant side makes a null label return UNSPECIFIED instead of
		// throwing.
		if (BANNER.label.equals(label)) {
			return BANNER;
		} 
		else if (MEDIUM_RECTANGLE.label.equals(label)) {
			return MEDIUM_RECTANGLE;
		} 
		return UNSPECIFIED;
	}
	
	/**
	 * Convert the local {@link AdSize2} to a Google ads {@link com.google.android.gms.ads.AdSize}.
	 */
	public static com.google.android.gms.ads.AdSize toAdSize(AdSize2 adSize) {
		switch (adSize) {
		case BANNER:
			return com.google.android.gms.ads.AdSize.BANNER;
		case MEDIUM_RECTANGLE:
			return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
		case UNSPECIFIED:
		// UNSPECIFIED also maps to medium rectangle. A null argument throws in the switch.
		default:
			return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
		}
	}
	
	@Override
	public String toString() {
		// Returns the label, not the constant name.
		return this.label;
	}
}
