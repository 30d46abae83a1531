/* briroto-gen */
// Stands in for com.briroto.android.common.Vector, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.common;

public interface Vector<T> extends com.briroto.android.common.ItemList<T> {
    default com.briroto.android.core.Ticketing at(int a0) { return null; }
    default int length() { return 0; }
}
