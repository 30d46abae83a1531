/* briroto-gen */
// Stands in for com.briroto.android.c.be, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.c;

public interface be extends com.briroto.android.a.af {
    default void b(int a0) {  }
    default void h(String a0) {  }
}
