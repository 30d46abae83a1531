/*
 * Declares a type that ap.a(int, String, String) obtains through fq, carrying many String, int,
 * long and boolean queries with void methods taking Strings or booleans. It links to an af through
 * a(af) and r(), matching af's a(w) and k().
 */
package com.briroto.android.a;

public interface w extends com.briroto.android.b.d_2 {
    int a();

    void a(af item);

    void a(String value);

    void a(boolean flag);

    String b();

    void b(String value);

    void b(boolean flag);

    String c();

    void c(String value);

    boolean c(boolean flag);

    String d();

    String e();

    boolean f();

    boolean g();

    String h();

    String i();

    String j();

    int k();

    long l();

    long m();

    int n();

    int o();

    boolean p();

    String q();

    af r();

    w s();
}
