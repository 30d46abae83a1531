package com.briroto.android.json;

import com.briroto.android.common.Document;

/**
 * JSON class to interact with JSON expressed as strings.
 */

public final class Json {

	/**
	 * Convert the given value to JSON
	 *
	 * @return JSON as a string
	 */
	public static String serialize(Document document, int size) {
		// size only sets the initial builder capacity.
		StringBuilder sb = new StringBuilder(size);
		JsonWriter2.writeValue(sb, document);
		return sb.toString();
	}

	/**
	 * Parses a JSON string into a value tree.
	 *
	 * @param str JSON string to parse
	 * @return Root object or array, or null
	 */
	public static Document parse(String str) {
		JsonParser parser = new JsonParserImpl();
		// Stop depth 1 makes the builder pop itself once the top-level container closes.
		JsonTreeBuilder builder = new JsonTreeBuilder(parser, 1);
		parser.pushHandler(builder);
		boolean ok = parser.parse(str);
		parser.clearHandlers();
		// Stays null for null or empty input, and for a bare top-level scalar.
		return ok ? builder.root : null;
	}
}
