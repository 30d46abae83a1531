/* briroto-gen */
// Stands in for com.briroto.android.lib.Primitive, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.lib;

public interface Primitive {
    default void append(Object a0) {  }
    default Object getBool() { return null; }
    default boolean getBoolean(String a0) { return false; }
    default long getLong(String a0) { return 0; }
    default String getString(String a0) { return null; }
    default int length() { return 0; }
    default void putBoolean(String a0, boolean a1) {  }
    default void putDouble(String a0, double a1) {  }
    default void putLong(String a0, int a1) {  }
    default void putLong(String a0, long a1) {  }
    default void putObject(String a0, Object a1) {  }
    default void putString(String a0, String a1) {  }
}
