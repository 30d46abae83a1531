/* briroto-gen */
// Stands in for com.facebook.ads.internal.j.n, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.facebook.ads.internal.j;

public interface n {
    default <R> R a(Object a0) { return null; }
    default boolean c() { return false; }
    default al v() { return null; }
    default boolean w() { return false; }
}
