/* briroto-gen */
// Stands in for com.briroto.android.core.ScoreKeeper, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface ScoreKeeper {
    default void cancel() {  }
    default void setCallback(Object a0) {  }
    default Object start(String a0) { return null; }
}
