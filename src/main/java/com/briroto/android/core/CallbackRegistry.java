package com.briroto.android.core;

/**
 * Callback registry: clear all, add one, look up by name.
 */
public interface CallbackRegistry
	extends com.briroto.android.common.Marker
{
	void clear();
	void addCallback(ParseCallbacks invoker);
	boolean hasCallback(String name);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void cancel() {  }
    default boolean dispatch(String a0) { return false; }
    default boolean request(String a0) { return false; }
    default void setCallbacks(com.briroto.android.core.ParseCallbacks a0) {  }
    // briroto-gen end
}
