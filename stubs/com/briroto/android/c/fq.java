// Stands for com.briroto.android.c.fq, the SDK's ticket entry (shortened name): one recipient of a
// ticket, with its type, name, address and the invite code it is given when the ticket is sent.
// ap.a(type, name, address) builds one through fq.a.
package com.briroto.android.c;

import com.briroto.android.a.af;
import com.briroto.android.a.w;

public class fq implements w {
    /** The entry's state once its ticket is sent: the invite is delivered. */
    static final int STATE_SENT = 2;
    /** The entry's state when delivery failed; p() sends it again. */
    static final int STATE_FAILED = 3;

    final int type;
    String name;
    String address;
    String code;
    String brand;
    String subtype;
    int state;
    int viewers;
    int views;
    long created;
    long lastViewed;
    boolean visible = true;
    boolean requested;
    af ticket;

    fq(int type, af ticket, String name, String address) {
        this.type = type;
        this.ticket = ticket;
        this.name = name;
        this.address = address;
        this.created = System.currentTimeMillis();
    }

    public static w a(int type, af ticket, String name, String address) {
        return new fq(type, ticket, name, address);
    }

    @Override public int a() { return type; }
    @Override public void a(af item) { ticket = item; }
    @Override public void a(String value) { name = value; }
    @Override public void a(boolean flag) { visible = flag; }
    @Override public String b() { return address; }
    @Override public void b(String value) { address = value; }
    @Override public void b(boolean flag) { requested = flag; }
    @Override public String c() { return code; }
    @Override public void c(String value) { code = value; }

    /** Marks the entry delivered (true) or failed; true when the state changed. */
    @Override
    public boolean c(boolean delivered) {
        int next = delivered ? STATE_SENT : STATE_FAILED;
        boolean changed = state != next;
        state = next;
        return changed;
    }

    @Override public String d() { return brand; }
    @Override public String e() { return subtype; }
    @Override public boolean f() { return visible; }
    @Override public boolean g() { return requested; }
    @Override public String h() { return name; }
    /** The entry's text: its name, or its address when it has none. */
    @Override public String i() { return null != name ? name : address; }
    /** The link a recipient opens: the invite code once the ticket is sent. */
    @Override public String j() { return code; }
    @Override public int k() { return state; }
    @Override public long l() { return created; }
    @Override public long m() { return lastViewed; }
    @Override public int n() { return viewers; }
    @Override public int o() { return views; }

    /** Sends a failed entry again; in-process delivery always succeeds. */
    @Override
    public boolean p() {
        if (state != STATE_FAILED) {
            return false;
        }
        state = STATE_SENT;
        return true;
    }

    @Override public String q() { return address; }
    @Override public af r() { return ticket; }

    @Override
    public w s() {
        fq copy = new fq(type, null, name, address);
        copy.brand = brand;
        copy.subtype = subtype;
        return copy;
    }
}
