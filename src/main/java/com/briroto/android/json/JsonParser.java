package com.briroto.android.json;

public interface JsonParser extends JsonParserBase {
	/**
	 * Returns false for null or empty input.
	 */
	public boolean parse(String json);
}
