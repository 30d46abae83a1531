/* briroto-gen */
// Stands in for com.briroto.android.c.fq, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.c;

public interface fq {
    static <R> R a(int a0, Object a1, String a2, String a3) { return null; }
}
