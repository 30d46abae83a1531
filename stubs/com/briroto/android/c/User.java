// Part of the in-process stand-in for the location-sharing SDK: a user (a.al), the session's own
// or the sender of a ticket it knows, with name, avatar, tickets and the trail of location fixes.
// Changes are dispatched to the user's listeners as type 3 events.
package com.briroto.android.c;

import com.briroto.android.a.af;
import com.briroto.android.hal.CopyableVector;

final class User extends ListenerSet implements com.briroto.android.a.al {
    static final int EVENT_CHANGED = 2;
    static final int EVENT_TICKET_ADDED = 4;
    static final int EVENT_TICKET_REMOVED = 8;

    final du session;
    final String id;
    final boolean self;
    String name;
    final Avatar avatar = new Avatar();
    final CopyableVector<af> tickets = new CopyableVector<af>();
    final Trail trail = new Trail();
    final com.briroto.android.a.a_2 profile = new Profile();

    User(du session, String id, boolean self) {
        this.session = session;
        this.id = id;
        this.self = self;
    }

    @Override
    public af a(String ticketId) {
        for (int i = 0; i < tickets.size(); i++) {
            if (ticketId != null && ticketId.equals(tickets.get(i).a())) {
                return tickets.get(i);
            }
        }
        return null;
    }

    @Override public String a() { return id; }

    @Override
    public boolean a(com.briroto.android.b.e_2 image) {
        avatar.image = image;
        changed();
        return true;
    }

    @Override public boolean b() { return self; }

    @Override
    public boolean b(String newName) {
        if (newName == null || newName.equals(name)) {
            return false;
        }
        name = newName;
        changed();
        return true;
    }

    @Override public String c() { return name; }
    @Override public com.briroto.android.a.v d() { return avatar; }
    @Override public com.briroto.android.b.i e() { return trail.points.isEmpty() ? null : trail.points.getLast(); }

    /** The newest ticket. */
    @Override public af f() { return tickets.isEmpty() ? null : tickets.lastElement(); }

    /** The newest ticket that still runs. */
    @Override
    public af g() {
        for (int i = tickets.size() - 1; i >= 0; i--) {
            if (tickets.get(i).i()) {
                return tickets.get(i);
            }
        }
        return null;
    }

    @Override public com.briroto.android.b.b_2<af> h() { return tickets; }
    /** Avatar uploads finish at once in-process, so none is ever in progress. */
    @Override public boolean i() { return false; }

    void addTicket(ik ticket) {
        ticket.owner = this;
        tickets.addElement(ticket);
        dispatch(session, 3, EVENT_TICKET_ADDED, ticket);
    }

    void removeTicket(af ticket) {
        if (tickets.removeElement(ticket)) {
            dispatch(session, 3, EVENT_TICKET_REMOVED, ticket);
        }
    }

    /** A new fix goes on the user's trail and on the route of each running ticket. */
    void moved(com.briroto.android.b.i point) {
        trail.points.add(point);
        for (int i = 0; i < tickets.size(); i++) {
            ik ticket = (ik) tickets.get(i);
            if (ticket.i()) {
                ticket.route.points.add(point);
                ticket.changed(ik.EVENT_CHANGED);
            }
        }
        changed();
    }

    void changed() {
        dispatch(session, 3, EVENT_CHANGED, this);
    }

    /** The user as a ticket shows its sender: name and avatar. */
    final class Profile implements com.briroto.android.a.a_2 {
        @Override public String a() { return name; }
        @Override public com.briroto.android.a.v b() { return avatar; }
    }
}
