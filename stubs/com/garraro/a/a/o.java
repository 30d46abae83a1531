// Stands in for a renamed Guava-style Optional: holds one value or nothing.
package com.garraro.a.a;

@SuppressWarnings("unchecked")
public final class o<T> {
    private static final o<Object> ABSENT = new o<Object>(null);

    private final T value;

    private o(T value) {
        this.value = value;
    }

    /** An Optional that holds nothing. */
    public static <T> o<T> e() {
        return ((o<T>) ABSENT);
    }
    /** An Optional that holds the given value, which must not be null. */
    public static <T> o<T> b(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new o<T>(value);
    }
    /** An Optional that holds the given value, or nothing when it is null. */
    public static <T> o<T> c(T value) {
        return value == null ? o.<T>e() : new o<T>(value);
    }

    /** Whether a value is held. */
    public boolean b() {
        return value != null;
    }
    /** The held value; throws when nothing is held. */
    public T c() {
        if (value == null) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return value;
    }
    /** The held value, or null. */
    public T d() {
        return value;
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
        if (!(other instanceof o)) {
            return false;
        }
        Object otherValue = ((o<?>) other).value;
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
