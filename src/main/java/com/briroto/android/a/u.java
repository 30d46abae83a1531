/*
 * Declares a source of af items, returned by String or listed through b(). It also has a j
 * listener hook, int and boolean inputs, and several no-argument void calls.
 */
package com.briroto.android.a;

public interface u extends com.briroto.android.b.c_2 {
    af a(String value);

    void a(int value);

    void a(j listener);

    boolean a();

    boolean a(boolean flag);

    af b(String value);

    com.briroto.android.b.b_2<af> b();

    void c();

    void d();

    boolean e();

    int f();

    void g();
}
