/* briroto-gen */
// Stands in for com.briroto.android.b.i, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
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
