// Part of the in-process stand-in for the location-sharing SDK: the tickets the session's own user
// sent (a.u), by id or by the invite code of an entry.
package com.briroto.android.c;

import com.briroto.android.a.af;
import com.briroto.android.a.j;
import com.briroto.android.hal.CopyableVector;

final class Tickets implements com.briroto.android.a.u {
    final du session;
    final CopyableVector<af> sent = new CopyableVector<af>();
    int defaultDuration = 15 * 60 * 1000;
    boolean enabled = true;

    Tickets(du session) {
        this.session = session;
    }

    @Override
    public af a(String id) {
        for (int i = 0; i < sent.size(); i++) {
            if (id != null && id.equals(sent.get(i).a())) {
                return sent.get(i);
            }
        }
        return null;
    }

    /** The duration, in milliseconds, of a ticket sent without one. */
    @Override public void a(int duration) { defaultDuration = duration; }

    /** Listens to every ticket the session sends. */
    @Override public void a(j listener) { session.a(listener); }

    /** Sending is possible: enabled and the session started. */
    @Override public boolean a() { return enabled && session.c(); }

    @Override
    public boolean a(boolean enable) {
        boolean changed = enabled != enable;
        enabled = enable;
        return changed;
    }

    /** The sent ticket with this id or with an entry of this invite code. */
    @Override
    public af b(String code) {
        af ticket = a(code);
        if (ticket == null) {
            for (int i = 0; i < sent.size() && ticket == null; i++) {
                if (sent.get(i).a(code) != null) {
                    ticket = sent.get(i);
                }
            }
        }
        return ticket;
    }

    @Override public com.briroto.android.b.b_2<af> b() { return sent; }

    /** Drops the tickets that ended. */
    @Override
    public void c() {
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).c()) {
                session.users.self.removeTicket(sent.remove(i));
            }
        }
    }

    /** Ends every running ticket. */
    @Override
    public void d() {
        for (int i = sent.size() - 1; i >= 0; i--) {
            sent.get(i).x();
        }
    }

    /** Whether a ticket runs. */
    @Override
    public boolean e() {
        for (int i = 0; i < sent.size(); i++) {
            if (sent.get(i).i()) {
                return true;
            }
        }
        return false;
    }

    @Override public int f() { return sent.size(); }

    /** Ends every ticket and drops them all. */
    @Override
    public void g() {
        d();
        c();
    }
}
