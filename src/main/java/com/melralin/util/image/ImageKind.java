/*
 * Tag values for ImageViews; AD enables ad-specific resizing on display.
 */
package com.melralin.util.image;

public enum ImageKind {
	AD,
	UNSPECIFIED;

}
