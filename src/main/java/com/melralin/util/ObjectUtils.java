/*
 * Null-safe equality: two nulls match, one null doesn't, otherwise equals decides.
 */
package com.melralin.util;

public final class ObjectUtils {

	public static boolean objectsEqual(final Object o1, final Object o2) {
		if (o1 == o2) {
			return true;
		}

		if ((o1 == null) || (o2 == null)) {
			return false;
		}

		return o1.equals(o2);
	}
}
