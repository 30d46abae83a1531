// Stands in for the renamed Play services ads flag: a named setting and its default value.
package com.garraro.android.gms.cipher;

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
