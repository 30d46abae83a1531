/*
 * Declares a holder of al items, returned by String or enumerated through c() and f(). Two
 * int-returning methods each take an al, e() gives an int, and g() gives a boolean.
 */
package com.briroto.android.a;

import java.util.Enumeration;

public interface am extends com.briroto.android.b.c_2 {
    int a(al item);

    al a();

    al a(String value);

    int b(al item);

    ah b();

    al b(String value);

    af c(String value);

    com.briroto.android.b.b_2<al> c();

    void d();

    int e();

    Enumeration<al> f();

    boolean g();
}
