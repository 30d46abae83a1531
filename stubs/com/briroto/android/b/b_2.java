/* briroto-gen */
// Stands in for com.briroto.android.b.b_2, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.b;

public interface b_2<T> {
    default int a() { return 0; }
    default String a(int a0) { return null; }
}
