// Part of the in-process stand-in for the location-sharing SDK: an invite code that resolved to a
// ticket the session knows (a.r): a() its sender, b() the ticket.
package com.briroto.android.c;

final class Invite extends ListenerSet implements com.briroto.android.a.r {
    final String code;
    final User sender;
    final ik ticket;

    Invite(String code, User sender, ik ticket) {
        this.code = code;
        this.sender = sender;
        this.ticket = ticket;
    }

    @Override public com.briroto.android.a.al a() { return sender; }
    @Override public com.briroto.android.a.af b() { return ticket; }
}
