/*
 * Extends k with a list of x items, an external o from two Strings, and a boolean.
 */
package com.briroto.android.a;

public interface y extends k {
    com.briroto.android.b.b_2<x> a();

    com.briroto.android.b.o a(String first, String second);

    boolean b();
}
