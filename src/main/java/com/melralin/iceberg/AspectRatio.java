/*
 * Holds a fixed pair of ints as a value object; equals and hashCode compare numerator and
 * denominator exactly, with no reduction, so 2:4 and 1:2 are unequal.
 */
package com.melralin.iceberg;

/**
 * Immutable ratio of two integers; falls back to 1:1 when the denominator is not positive.
 */
public final class AspectRatio {

    private final int denominator;
    private final int numerator;

    public AspectRatio(int numerator, int denominator) {
        if (denominator <= 0) {
            this.numerator = 1;
            this.denominator = 1;
            return;
        }
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public final int hashCode() {
        // Example: 16:9 hashes to (16 + 31) * 31 + 9 = 1466, while 9:16 gives 1256, and equals
        // also treats the two as different.
        return ((this.numerator + 31) * 31) + this.denominator;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean ret = true;
        if (this != o) {
            if (o == null) {
                return false;
            } else if (getClass() != o.getClass()) {
                return false;
            } else {
                final AspectRatio aspectRatio = (AspectRatio) o;
                if (this.numerator != aspectRatio.numerator) {
                    return false;
                }
                return this.denominator != aspectRatio.denominator ? false : ret;
            }
        }
        return true;
    }
}
