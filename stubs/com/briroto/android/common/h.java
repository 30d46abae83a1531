/* briroto-gen */
// Stands in for com.briroto.android.common.h, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.common;

public interface h<T> extends com.briroto.android.a.ah, com.briroto.android.b.h<T> {
    default int a() { return 0; }
}
