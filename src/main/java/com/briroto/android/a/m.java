/*
 * Extends aj with an external r and an int query.
 */
package com.briroto.android.a;

public interface m extends aj {
    com.briroto.android.b.r a();

    int b();
}
