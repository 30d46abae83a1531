package com.briroto.android.json;

import com.briroto.android.common.Marker;

/**
 * Handlers form a stack, and the top one receives every event.
 */
public interface JsonParserBase extends Marker {
	void popHandler();

	void pushHandler(JsonHandler jsonHandler);

	void pushHandlerAt(JsonHandler jsonHandler, int i);

	void clearHandlers();

	default void push(JsonHandler jsonHandler) { pushHandler(jsonHandler); }

	default void pop() { popHandler(); }

	default void setHandler(JsonHandler jsonHandler) { clearHandlers(); pushHandler(jsonHandler); }
}
