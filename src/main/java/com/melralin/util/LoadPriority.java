/*
 * Declaration order is queue order: HIGH is served first, LOW last.
 */
package com.melralin.util;

public enum LoadPriority
{
	HIGH,
	MEDIUM,
	LOW
}
