/* briroto-gen */
// Stands in for com.briroto.android.c.du, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.c;

public class du implements com.briroto.android.a.n {
    public du() {}
    public du(Object a0, String a1, String a2) {}
    public com.briroto.android.a.d_2 A() { return null; }
    public com.briroto.android.a.ae B() { return null; }
    public com.briroto.android.a.y C() { return null; }
    public com.briroto.android.a.ab D() { return null; }
    public com.briroto.android.a.c_2 E() { return null; }
    public com.briroto.android.a.s F() { return null; }
    public com.briroto.android.a.i G() { return null; }
    public com.briroto.android.hal.ad H() { return null; }
    public com.briroto.android.a.l I() { return null; }
    public long J() { return 0; }
    public void stop() {}
    public com.briroto.android.b.b_2<String> b(String a0) { return null; }
    public boolean c() { return false; }
    public boolean d() { return false; }
    public String e() { return null; }
    public com.briroto.android.b.f_2 f() { return null; }
    public int g() { return 0; }
    public int h() { return 0; }
    public boolean i() { return false; }
    public int j() { return 0; }
    public boolean k() { return false; }
    public long l() { return 0; }
    public boolean m() { return false; }
    public boolean n() { return false; }
    public com.briroto.android.b.b_2<com.briroto.android.a.j> o() { return null; }
    public String p() { return null; }
    public boolean q() { return false; }
    public String r() { return null; }
    public String s() { return null; }
    public String t() { return null; }
    public com.briroto.android.a.f_2 u() { return null; }
    public com.briroto.android.a.am v() { return null; }
    public com.briroto.android.a.u w() { return null; }
    public com.briroto.android.a.q x() { return null; }
    public com.briroto.android.a.aa y() { return null; }
    public com.briroto.android.a.z z() { return null; }
}
