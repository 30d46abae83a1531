package com.briroto.android.json;

public interface JsonParser extends JsonParserBase {
	/**
	 * Returns false for null or empty input.
	 */
	public boolean parse(String json);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void close() {  }
    // briroto-gen end
}
