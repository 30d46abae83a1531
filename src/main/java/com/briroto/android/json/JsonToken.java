/*
 * Mutable record of one token: its type code, the shared input array, and its start and end
 * offsets.
 */
package com.briroto.android.json;

import com.briroto.android.common.Marker;

public final class JsonToken implements Marker {
	public int type;
	public char[] buffer;
	public int start, end;
}
