/*
 * Base JSON event handler that tracks the current member name in key and holds parsed result,
 * error, error detail and time for subclasses to fill.
 */
package com.briroto.android.core;

import com.briroto.android.hal.StringUtils;
import com.briroto.android.json.JsonEventAdapter;
import com.briroto.android.json.JsonParserBase;

class ApiResult extends JsonEventAdapter
{
	@Override
	/*virtual*/ public boolean memberName(int count, String name)
	{
		// Remembered so a subclass's value callback can tell which member the next value belongs
		// to.
		key = name;
		return true;
	}

	@Override
	/*virtual*/ public boolean endMember(int count)
	{
		key = null;
		return true;
	}

	public ApiResult()
	{
		// Set key.
		key = StringUtils.empty();

		// Set result.
		result = StringUtils.empty();

		// Set error.
		error = StringUtils.empty();

		// Set error detail.
		errorDetail = StringUtils.empty();

		// Clear the time.
		time = 0;
	}

	public JsonParserBase listener;
	public String key;
	public String result;
	public String error;
	public String errorDetail;
	public long time;
}
