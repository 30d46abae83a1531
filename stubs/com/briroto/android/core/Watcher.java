/* briroto-gen */
// Stands in for com.briroto.android.core.Watcher, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.core;

public interface Watcher {
    default void add(Object a0) {  }
    default Object fetch(Object a0) { return null; }
}
