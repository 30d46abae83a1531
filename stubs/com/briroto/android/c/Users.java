// Part of the in-process stand-in for the location-sharing SDK: the users a session knows (a.am),
// its own user first, and the ones the app watches on the map.
package com.briroto.android.c;

import com.briroto.android.a.af;
import com.briroto.android.a.al;
import com.briroto.android.hal.CopyableVector;

import java.util.Enumeration;

final class Users implements com.briroto.android.a.am {
    final du session;
    final User self;
    final CopyableVector<al> known = new CopyableVector<al>();
    final CopyableVector<al> watched = new CopyableVector<al>();

    Users(du session) {
        this.session = session;
        self = new User(session, "self", true);
        known.addElement(self);
    }

    /** Starts watching a user; gives the number of users watched. */
    @Override
    public int a(al user) {
        if (user != null && !watched.contains(user)) {
            watched.addElement(user);
            session.dispatch(session, 1, du.EVENT_USER_ADDED, user);
        }
        return watched.size();
    }

    @Override public al a() { return self; }

    /** The user with this id, or null. */
    @Override
    public al a(String id) {
        for (int i = 0; i < known.size(); i++) {
            if (known.get(i).a().equals(id)) {
                return known.get(i);
            }
        }
        return null;
    }

    /** Stops watching a user; gives the number of users still watched. */
    @Override
    public int b(al user) {
        if (watched.removeElement(user)) {
            session.dispatch(session, 1, du.EVENT_USER_REMOVED, user);
        }
        return watched.size();
    }

    /** The route of the own user's running ticket, or null. */
    @Override
    public com.briroto.android.a.ah b() {
        af ticket = self.g();
        return ticket == null ? null : ticket.r();
    }

    /** The sender of the ticket that this invite code or ticket id belongs to. */
    @Override
    public al b(String code) {
        ik ticket = session.findTicket(code);
        return ticket == null ? null : ticket.owner;
    }

    /** The ticket that this invite code or ticket id belongs to. */
    @Override
    public af c(String code) {
        return session.findTicket(code);
    }

    @Override public com.briroto.android.b.b_2<al> c() { return watched; }

    /** Stops watching every user. */
    @Override
    public void d() {
        while (!watched.isEmpty()) {
            b(watched.lastElement());
        }
    }

    @Override public int e() { return watched.size(); }
    @Override public Enumeration<al> f() { return watched.elements(); }
    /** Whether any user is watched. */
    @Override public boolean g() { return !watched.isEmpty(); }
}
