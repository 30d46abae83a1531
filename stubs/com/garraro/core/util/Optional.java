// Stands in for a renamed Guava-style Optional under this package name: it is the
// com.garraro.common.base Optional (see there), whose value, checks and factories it uses.
package com.garraro.core.util;

public class Optional<T> extends com.garraro.common.base.Optional<T> {
    protected Optional(T value) {
        super(value);
    }
}
