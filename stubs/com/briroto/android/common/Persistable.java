/* briroto-gen */
// Stands in for com.briroto.android.common.Persistable, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.common;

public interface Persistable {
    default void apply(Object a0) {  }
    default void applyAt(Object a0, int a1) {  }
}
