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
}
