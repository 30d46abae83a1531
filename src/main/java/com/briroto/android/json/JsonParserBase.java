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

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void addChild(Object a0) {  }
    default void finish() {  }
    default void notifyDone() {  }
    default void onComplete() {  }
    default void onEntry(Object a0, int a1) {  }
    default void onStarted() {  }
    // briroto-gen end
}
