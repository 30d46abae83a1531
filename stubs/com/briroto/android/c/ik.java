// Stands for com.briroto.android.c.ik, the SDK's ticket (shortened name): a location share with
// its message, destination, duration and entries (the recipients). Sending it through the
// session (n.a(af)) gives it an id, a start and an expiry and gives each entry its invite code;
// changes are dispatched to the ticket's listeners as type 4 events.
package com.briroto.android.c;

import com.briroto.android.a.ac;
import com.briroto.android.a.af;
import com.briroto.android.a.w;
import com.briroto.android.hal.CopyableVector;

import java.util.Enumeration;
import java.util.Vector;

public class ik extends ListenerSet implements be {
    /** Event codes (type 4) a ticket dispatches. */
    static final int EVENT_ACTIVE = 2;
    static final int EVENT_ENTRY_ADDED = 4;
    static final int EVENT_CHANGED = 0x10;
    static final int EVENT_INVITES = 4096;
    static final int EVENT_EXPIRED = 0x4000;

    final boolean incoming;
    du session;
    User owner;
    String id;
    String message;
    ac destination;
    int duration;
    long started;
    long expires;
    boolean visible = true;
    final CopyableVector<w> entries = new CopyableVector<w>();
    final Trail route = new Trail();
    final Trail directions = new Trail();
    final Vector<Long> extensions = new Vector<Long>();

    public ik(boolean incoming) {
        this.incoming = incoming;
    }

    @Override public void b(int duration) { this.duration = duration; }
    @Override public void h(String message) { this.message = message; }
    @Override public void a(ac destination) { this.destination = destination; }

    /** The entry with this invite code or address, or null. */
    @Override
    public w a(String code) {
        for (int i = 0; i < entries.size(); i++) {
            w entry = entries.get(i);
            if (code != null && (code.equalsIgnoreCase(entry.c()) || code.equals(entry.b()))) {
                return entry;
            }
        }
        return null;
    }

    /** No per-time data is kept by the stand-in. */
    @Override
    public com.briroto.android.b.m<String, com.briroto.android.a.h> a(long time) { return null; }

    @Override public String a() { return id; }
    @Override public void a(boolean flag) { visible = flag; }

    /** Changes a running ticket: a duration above 0 extends it from its start, a message or destination replaces the old one. */
    @Override
    public boolean a(int duration, String text, ac item) {
        if (c()) {
            return false;
        }
        if (duration > 0) {
            this.duration = duration;
            if (started > 0) {
                expires = started + duration;
                extensions.addElement(Long.valueOf(expires));
            }
        }
        if (text != null) {
            message = text;
        }
        if (item != null) {
            destination = item;
        }
        changed(EVENT_CHANGED);
        return true;
    }

    /** Adds a recipient; once the ticket is sent the entry gets its invite code at once. */
    @Override
    public boolean a(w entry) {
        if (entry == null || entries.contains(entry)) {
            return false;
        }
        entry.a(this);
        entries.addElement(entry);
        if (session != null) {
            session.invite(this, entry);
            changed(EVENT_ENTRY_ADDED | EVENT_INVITES);
        }
        return true;
    }

    @Override public void b(String text) { message = text; }
    /** Sent: the session gave it an id. */
    @Override public boolean b() { return id != null; }
    @Override public void c(String name) { if (owner != null) owner.b(name); }
    /** Ended: sent and its expiry has passed. */
    @Override public boolean c() { return b() && expires <= now(); }
    /** Sent by another user. */
    @Override public boolean d() { return incoming; }
    /** Has a destination. */
    @Override public boolean e() { return destination != null; }
    @Override public String f() { return message; }
    @Override public int g() { return duration; }
    @Override public com.briroto.android.a.a_2 h() { return owner == null ? null : owner.profile; }
    /** Running: sent and not expired. */
    @Override public boolean i() { return b() && expires > now(); }
    @Override public boolean j() { return visible; }
    @Override public com.briroto.android.b.b_2<w> k() { return entries; }
    /** The duration in seconds. */
    @Override public int l() { return duration / 1000; }
    @Override public long m() { return started; }
    @Override public long n() { return expires; }
    /** The text shown for the ticket: its message. */
    @Override public String p() { return message; }
    @Override public ac q() { return destination; }
    @Override public com.briroto.android.a.ah r() { return route; }
    @Override public com.briroto.android.a.ah s() { return directions; }
    /** No travel mode is reported in-process. */
    @Override public com.briroto.android.a.ai t() { return null; }
    /** Shown on a map: sent, running and visible. */
    @Override public boolean u() { return i() && visible; }
    @Override public String v() { return owner == null ? null : owner.a(); }
    @Override public String w() { return owner == null ? null : owner.c(); }

    /** Ends the ticket now. */
    @Override
    public boolean x() {
        if (!i()) {
            return false;
        }
        expires = now();
        changed(EVENT_EXPIRED);
        if (session != null) {
            session.ticketEnded(this);
        }
        return true;
    }

    /** The expiry times the ticket had after each change. */
    @Override public Enumeration<Long> y() { return extensions.elements(); }

    /** An unsent copy with the same message, destination, duration and recipients. */
    @Override
    public af z() {
        ik copy = new ik(false);
        copy.message = message;
        copy.destination = destination;
        copy.duration = duration;
        for (int i = 0; i < entries.size(); i++) {
            copy.a(entries.get(i).s());
        }
        return copy;
    }

    long now() {
        return session != null ? session.J() : System.currentTimeMillis();
    }

    void changed(int code) {
        dispatch(session, 4, code, this);
    }
}
