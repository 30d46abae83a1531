/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.al, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface al extends com.briroto.android.a.al {
    default <R> R a() { return null; }
    default void a(Object a0) {  }
    default boolean b() { return false; }
    default void b(Object a0) {  }
    default void b(String a0) {  }
    default <R> R c() { return null; }
    default boolean e() { return false; }
    default af f() { return null; }
    default <R> R h() { return null; }
    default boolean i() { return false; }
}
