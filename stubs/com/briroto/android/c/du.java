/* briroto-gen */
// Stands in for com.briroto.android.c.du, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.c;

public class du implements com.briroto.android.a.n {
    public du() {}
    public du(Object a0, String a1, String a2) {}
    public d_2 A() { return null; }
    public ae B() { return null; }
    public y C() { return null; }
    public ab D() { return null; }
    public c_2 E() { return null; }
    public s F() { return null; }
    public i G() { return null; }
    public com.briroto.android.hal.ad H() { return null; }
    public l I() { return null; }
    public long J() { return 0; }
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
    public com.briroto.android.b.b_2<j> o() { return null; }
    public String p() { return null; }
    public boolean q() { return false; }
    public String r() { return null; }
    public String s() { return null; }
    public String t() { return null; }
    public f_2 u() { return null; }
    public am v() { return null; }
    public u w() { return null; }
    public q x() { return null; }
    public aa y() { return null; }
    public z z() { return null; }
}
