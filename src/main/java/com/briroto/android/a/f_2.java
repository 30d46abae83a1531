/*
 * Declares a k subtype offering int, long, boolean and String queries, two external o values, and
 * one void call, n().
 */
package com.briroto.android.a;

public interface f_2 extends k {
    int a();

    boolean b();

    boolean c();

    boolean d();

    boolean e();

    long f();

    long g();

    int h();

    int i();

    int j();

    String k();

    com.briroto.android.b.o l();

    com.briroto.android.b.o m();

    void n();
}
