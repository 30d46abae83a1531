/*
 * Integer tags stored in ContactDisplay.kind to say which wrapped object is set.
 */
package com.melralin.util;

public final class SourceKind {
	public static final int CONTACT = 1;
	public static final int LOCAL = 2;
}
