/*
 * Raw comparator ordering Strings by String.compareTo; JsonUtil.canonicalString sorts keys with
 * it.
 */
package com.melralin.util;

import java.util.Comparator;

final class StringComparator implements Comparator {
	@Override
	public final int compare(Object pObject, Object pObject1) {
		return ((String) pObject).compareTo((String) pObject1);
	}
}
