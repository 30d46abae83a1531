/*
 * Declares two int queries and an external h of external i values.
 */
package com.briroto.android.a;

public interface ah extends com.briroto.android.b.c_2 {
    int a();

    com.briroto.android.b.h<com.briroto.android.b.i> b();

    int c();
}
