/* briroto-gen */
// Stands in for com.briroto.android.hal.Authorizer, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.hal;

public interface Authorizer {
    String get(String a0);
    default String load(String a0) { return null; }
    boolean put(String a0, String a1);
    boolean remove(String a0);
    default void save(String a0, String a1) {  }
}
