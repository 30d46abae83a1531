/*
 * Callbacks the parser fires for each container start and end, member name and scalar, each given
 * the nesting depth; false from memberName or endMember stops the parse.
 */
package com.briroto.android.json;

import com.briroto.android.common.Marker;

public interface JsonHandler extends Marker {
	public boolean startObject(int depth);

	public boolean endObject(int depth);

	public boolean memberName(int depth, String string);

	public boolean endMember(int depth);

	public boolean startArray(int depth);

	public boolean endArray(int depth);

	public boolean value(int depth, JsonValueReader jsonValueReader);
}
