// Stands for com.briroto.android.b.i, one location fix of the SDK (shortened name): position,
// accuracy, speed and time.
package com.briroto.android.b;

public interface i {
    /** latitude */
    double d();
    /** longitude */
    double e();
    /** accuracy, NaN when unknown */
    float j();
    /** speed, NaN when unknown */
    float k();
    /** time of the fix, in SDK time (ms) */
    long n();
}
