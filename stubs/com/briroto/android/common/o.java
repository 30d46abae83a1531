/* briroto-gen */
// Stands in for com.briroto.android.common.o, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.common;

public interface o {
    default o a(String a0) { return null; }
    default void a(String a0, Object a1) {  }
    default void a(String a0, String a1) {  }
    default String b(int a0) { return null; }
    default com.briroto.android.b.g c() { return null; }
    default void c(int a0) {  }
    default void g(String a0) {  }
    default <R> R h() { return null; }
}
