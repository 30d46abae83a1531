// Stands for com.briroto.android.common.o, the SDK's data value (hash, list or scalar) under its
// shortened name; core.DataValue implements it, and each member hands on to the Document member
// of the same meaning.
package com.briroto.android.common;

public interface o extends Document {
    /** The child under key, or null. */
    default o a(String key) { return (o) getObject(key); }
    /** Stores a child value (another o) or a string under key. */
    default void a(String key, Object value) {
        if (value instanceof Document) {
            putObject(key, (Document) value);
        } else {
            putString(key, null == value ? null : value.toString());
        }
    }
    /** The string value of the list item at index. */
    default String b(int index) { return keyAt(index); }
    /** The number of items or keys. */
    default int c() { return length(); }
    /** Removes the list item at index. */
    default void c(int index) { removeAt(index); }
    /** Removes key. */
    default void g(String key) { removeKey(key); }
    /** The string value. */
    default String h() { return toJson(); }
}
