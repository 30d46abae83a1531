/*
 * Declares the central k subtype that ap.a(Context, String, String) returns and that j callbacks
 * receive as their source. Its one-letter accessors hand out the package's other interfaces: for
 * example, u(), v(), w() and x() give f_2, am, u and q. Its remaining methods take or return af,
 * w, an and String values.
 */
package com.briroto.android.a;

public interface n extends k {
    d_2 A();

    ae B();

    y C();

    ab D();

    c_2 E();

    s F();

    i G();

    com.briroto.android.hal.ad H();

    l I();

    long J();

    int a(boolean flag);

    af a(an item);

    k a(String value);

    k a(String value, w item);

    void a();

    void a(int value);

    boolean a(af item);

    com.briroto.android.b.b_2<String> b(String value);

    void b();

    /** Stops the session (Alaskaki.updateBriroto, when location permission is gone). */
    void stop();

    void b(af item);

    boolean b(String value, w item);

    boolean c();

    boolean d();

    String e();

    com.briroto.android.b.f_2 f();

    int g();

    int h();

    boolean i();

    int j();

    boolean k();

    long l();

    boolean m();

    boolean n();

    String p();

    boolean q();

    String r();

    String s();

    String t();

    f_2 u();

    am v();

    u w();

    q x();

    aa y();

    z z();
}
