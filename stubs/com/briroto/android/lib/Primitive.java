/* briroto-gen */
// Stands in for com.briroto.android.lib.Primitive, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.lib;

public interface Primitive {
    default void append(Object a0) {  }
    default boolean getBool() { return false; }
    default int length() { return 0; }
}
