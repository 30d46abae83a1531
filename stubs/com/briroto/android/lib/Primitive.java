// Stands in for com.briroto.android.lib.Primitive, a class of the location-sharing SDK that the first commit lacks:
// a JSON object or array as the request and invite files build and read it (JsonPrimitive holds it in a DataValue).
package com.briroto.android.lib;

public interface Primitive {
    /** Adds an element to an array (a Primitive or a Document). */
    void append(Object value);
    /** The value of a boolean primitive. */
    boolean getBool();
    boolean getBoolean(String key);
    long getLong(String key);
    String getString(String key);
    int length();
    void putBoolean(String key, boolean value);
    void putDouble(String key, double value);
    void putLong(String key, long value);
    default void putLong(String key, int value) { putLong(key, (long) value); }
    /** Stores a Primitive or a Document under key. */
    void putObject(String key, Object value);
    void putString(String key, String value);
    /** The document this primitive writes into. */
    com.briroto.android.common.Document toDocument();
}
