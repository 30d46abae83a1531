/*
 * Declares a k subtype returning an r from a(String) and an external b_2 of r from c(), plus a
 * String and an int.
 */
package com.briroto.android.a;

public interface o extends k {
    r a(String value);

    String a();

    int b();

    com.briroto.android.b.b_2<r> c();
}
