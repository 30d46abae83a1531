/* briroto-gen */
// Stands in for com.briroto.android.core.Listener, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Listener extends com.briroto.android.core.ScoreKeeper {
    default boolean handles(String a0) { return false; }
    default void isBusy() {  }
    default void remove(com.briroto.android.core.ListenerEvent a0) {  }
}
