/*
 * Declares a k subtype that ap.a(int, String, ac) builds through ik. It exposes related package
 * types through h(), q(), r(), s(), t() and z(). It returns a collection of w items from k() and
 * takes a single w through a(w), which pairs with w's own a(af) and r().
 */
package com.briroto.android.a;

import java.util.Enumeration;

public interface af extends k, com.briroto.android.b.d_2 {
    w a(String value);

    com.briroto.android.b.m<String, h> a(long value);

    String a();

    void a(boolean flag);

    boolean a(int value, String text, ac item);

    boolean a(w item);

    void b(String value);

    boolean b();

    void c(String value);

    boolean c();

    boolean d();

    boolean e();

    String f();

    int g();

    a_2 h();

    boolean i();

    boolean j();

    com.briroto.android.b.b_2<w> k();

    int l();

    long m();

    long n();

    String p();

    ac q();

    ah r();

    ah s();

    ai t();

    boolean u();

    String v();

    String w();

    boolean x();

    Enumeration<Long> y();

    af z();
}
