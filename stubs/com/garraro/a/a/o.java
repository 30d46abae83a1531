// Stands in for a renamed Guava-style Optional under its obfuscated name: it is the
// com.garraro.common.base Optional (see there), and the holder every Optional factory makes.
package com.garraro.a.a;

public final class o<T> extends com.garraro.base.util.Optional<T> {
    public o(T value) {
        super(value);
    }
}
