/* briroto-gen */
// Stands in for com.briroto.android.b.c_2, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.b;

public interface c_2 {
    default com.briroto.android.hal.n a(Object a0) { return null; }
    default void a(n a0, int a1, int a2, Object a3) {  }
    default void addChunkElements(Object a0, Object a1) {  }
    default <R> R getShareId(String a0) { return null; }
    default <R> R hasEntry(String a0) { return null; }
}
