/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.af, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface af extends com.briroto.android.a.af {
    default <R> R a() { return null; }
    default void a(Object a0) {  }
    default void b(Object a0) {  }
    default String f() { return null; }
    default boolean i() { return false; }
    default int k() { return 0; }
    default boolean l() { return false; }
    default <R> R n() { return null; }
    default h<i> r() { return null; }
    default void x() {  }
}
