/* briroto-gen */
// Stands in for com.briroto.android.core.Listener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Listener extends com.briroto.android.core.CallbackRegistry {
    boolean handles(String a0);
    void isBusy();
    void remove(com.briroto.android.core.ListenerEvent a0);
    /** A registry under its listener names: a lookup is handles, clearing is isBusy; callbacks are kept by the implementation. */
    default boolean hasCallback(String name) { return handles(name); }
    default void clear() { isBusy(); }
    default void addCallback(com.briroto.android.core.ParseCallbacks invoker) {  }
}
