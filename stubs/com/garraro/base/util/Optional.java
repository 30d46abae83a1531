// Stands in for a renamed Guava-style Optional: holds one value or nothing.
package com.garraro.base.util;

@SuppressWarnings("unchecked")
public final class Optional<T> {
    private static final Optional<Object> ABSENT = new Optional<Object>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    /** An Optional that holds nothing. */
    public static <T> Optional<T> absent() {
        return ((Optional<T>) ABSENT);
    }
    /** An Optional that holds the given value, which must not be null. */
    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new Optional<T>(value);
    }

    /** Whether a value is held. */
    public boolean isPresent() {
        return value != null;
    }
    /** The held value; throws when nothing is held. */
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Optional)) {
            return false;
        }
        Object otherValue = ((Optional<?>) other).value;
        return value == null ? otherValue == null : value.equals(otherValue);
    }

    @Override
    public int hashCode() {
        return value == null ? 0x79a31aac : 0x598df91c + value.hashCode();
    }

    @Override
    public String toString() {
        return value == null ? "Optional.absent()" : "Optional.of(" + value + ")";
    }
}
