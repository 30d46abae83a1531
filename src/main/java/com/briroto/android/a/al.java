/*
 * Declares a k subtype that returns an af by String and as f() and g(), and lists af items through
 * h(). It also reports a v and an external i.
 */
package com.briroto.android.a;

public interface al extends k {
    af a(String value);

    String a();

    boolean a(com.briroto.android.b.e_2 item);

    boolean b();

    boolean b(String value);

    String c();

    v d();

    com.briroto.android.b.i e();

    af f();

    af g();

    com.briroto.android.b.b_2<af> h();

    boolean i();
}
