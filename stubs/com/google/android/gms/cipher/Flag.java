// Stands in for Play services ads flag: a named setting and its default value.
package com.google.android.gms.cipher;

public final class Flag<T> {
    final String name;
    final T defaultValue;

    Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
