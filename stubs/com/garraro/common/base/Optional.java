// Stands in for a renamed Guava-style Optional: holds one value or nothing. The app names this one
// Optional under several package names and as a.a.o; those are all this class (each extends the
// next towards it, down to o), and every factory makes an o, so one holder serves each name.
// b(), c(), a(default) and d() are the obfuscated names of isPresent(), get(), or(default) and
// orNull().
package com.garraro.common.base;

import com.garraro.a.a.o;

@SuppressWarnings("unchecked")
public class Optional<T> {
    private static final o<Object> ABSENT = new o<Object>(null);

    private final T value;

    protected Optional(T value) {
        this.value = value;
    }

    /** An Optional that holds nothing. */
    public static <T> o<T> absent() {
        return (o<T>) ABSENT;
    }

    /** An Optional that holds nothing. */
    public static <T> o<T> empty() {
        return absent();
    }

    /** An Optional that holds nothing. */
    public static <T> o<T> e() {
        return absent();
    }

    /** An Optional that holds the given value, which must not be null. */
    public static <T> o<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new o<T>(value);
    }

    /** An Optional that holds the given value, which must not be null. */
    public static <T> o<T> b(T value) {
        return of(value);
    }

    /** An Optional that holds the given value, which must not be null. */
    public static <T> o<T> wrap(T value) {
        return of(value);
    }

    /** An Optional that holds the given value, or nothing when it is null. */
    public static <T> o<T> fromNullable(T value) {
        return value == null ? Optional.<T>absent() : new o<T>(value);
    }

    /** An Optional that holds the given value, or nothing when it is null. */
    public static <T> o<T> ofNullable(T value) {
        return fromNullable(value);
    }

    /** An Optional that holds the given value, or nothing when it is null. */
    public static <T> o<T> c(T value) {
        return fromNullable(value);
    }

    /** Whether a value is held. */
    public boolean isPresent() {
        return value != null;
    }

    public boolean b() {
        return isPresent();
    }

    /** The held value; throws when nothing is held. */
    public T get() {
        if (value == null) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return value;
    }

    public T c() {
        return get();
    }

    /** The held value, or the given default when nothing is held. */
    public T a(T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /** The held value, or null. */
    public T d() {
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
