/*
 * Declares a long, a String and an external o; it appears as the value type in af.a(long)'s
 * result.
 */
package com.briroto.android.a;

public interface h extends com.briroto.android.b.c_2 {
    long a();

    String b();

    com.briroto.android.b.o c();
}
