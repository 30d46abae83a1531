// Stands for com.briroto.android.c.du, the SDK's session (shortened name) that ap.a builds when the
// service holds none. The SDK's servers are not rebuilt: this in-process session keeps the tickets
// its user sends and the users it knows, gives each entry of a sent ticket an invite code, answers
// a code from the tickets it holds, records the device's location fixes while a ticket runs, and
// dispatches what happens to its listeners (type 1 session, 2 lookups, 3 users, 4 tickets).
package com.briroto.android.c;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.briroto.android.a.af;
import com.briroto.android.a.an;
import com.briroto.android.a.k;
import com.briroto.android.a.w;
import com.briroto.android.hal.CopyableVector;

import java.util.UUID;

public class du extends ListenerSet implements com.briroto.android.a.n, com.briroto.android.core.v {
    /** Type 1 event codes. */
    static final int EVENT_STOPPED = 0x200;
    static final int EVENT_USER_ADDED = 0x2000;
    static final int EVENT_USER_REMOVED = 0x4000;
    static final int EVENT_USER_CHANGED = 0x8000;
    static final int EVENT_TICKET_SENT = 0x20000;
    static final int EVENT_INVITE = 0x400000;
    /** Type 2 event code: a looked-up ticket is known. */
    static final int EVENT_TICKET_FOUND = 1;

    final Context context;
    final String consumerKey;
    final String consumerName;
    final String code = UUID.randomUUID().toString();
    final Users users = new Users(this);
    final Tickets tickets = new Tickets(this);
    boolean started;
    int activeRefs;
    int sharingMode;
    long lastChange;
    LocationListener locationListener;

    public du(com.briroto.android.hal.AppContext storage, String consumerKey, String consumerName) {
        this.context = storage == null ? null : storage.getContext();
        this.consumerKey = consumerKey;
        this.consumerName = consumerName;
        started = licensed();
    }

    /**
     * The SDK session's licence rule (core.Briroto.start): it runs only when the consumer key holds
     * a licence key and a consumer name is given; otherwise it stays stopped.
     */
    private boolean licensed() {
        String licenseKey = com.briroto.android.core.UrlParser.extractKey(consumerKey);
        return licenseKey != null && !licenseKey.isEmpty() && consumerName != null && !consumerName.isEmpty();
    }

    /** Starts the session, under the licence rule. */
    @Override
    public void a() {
        started = licensed();
    }

    /** Stops the session: location updates end and the listeners hear it. */
    @Override
    public void b() {
        if (!started) {
            return;
        }
        started = false;
        stopLocation();
        dispatch(this, 1, EVENT_STOPPED, null);
    }

    /** The app's name for b(). */
    @Override
    public void stop() {
        b();
    }

    @Override public boolean c() { return started; }

    /** Counts the screens that show the session; gives the count. */
    @Override
    public int a(boolean increment) {
        activeRefs = Math.max(0, activeRefs + (increment ? 1 : -1));
        return activeRefs;
    }

    @Override public boolean d() { return activeRefs > 0; }
    @Override public String e() { return code; }
    @Override public void a(int mode) { sharingMode = mode; }
    @Override public int g() { return sharingMode; }

    /** The type of the active network, or -1 without one. */
    @Override
    public int h() {
        android.net.ConnectivityManager manager = context == null ? null
                : (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    /** Nothing locks an in-process session. */
    @Override public boolean i() { return false; }
    /** Nothing is polled in-process. */
    @Override public int j() { return 0; }
    /** Paused while no screen shows it. */
    @Override public boolean k() { return activeRefs == 0; }
    @Override public long l() { return lastChange; }
    @Override public boolean m() { return false; }
    @Override public boolean n() { return h() < 0; }
    @Override public String p() { return users.self.a(); }
    @Override public boolean q() { return started; }
    @Override public String r() { return consumerKey; }
    @Override public String s() { return consumerName; }
    /** No server: the session runs in-process. */
    @Override public String t() { return null; }
    @Override public long J() { return System.currentTimeMillis(); }
    @Override public com.briroto.android.a.am v() { return users; }
    @Override public com.briroto.android.a.u w() { return tickets; }

    /** Sends a ticket: it gets an id, its start and expiry and each entry an invite code. */
    @Override
    public boolean a(af item) {
        if (!started || !(item instanceof ik) || item.b()) {
            return false;
        }
        ik ticket = (ik) item;
        ticket.session = this;
        ticket.id = UUID.randomUUID().toString();
        ticket.started = J();
        if (ticket.duration <= 0) {
            ticket.duration = tickets.defaultDuration;
        }
        ticket.expires = ticket.started + ticket.duration;
        for (int i = 0; i < ticket.entries.size(); i++) {
            invite(ticket, ticket.entries.get(i));
        }
        tickets.sent.addElement(ticket);
        users.self.addTicket(ticket);
        lastChange = ticket.started;
        startLocation();
        dispatch(this, 1, EVENT_TICKET_SENT, ticket);
        ticket.changed(ik.EVENT_ACTIVE | ik.EVENT_INVITES);
        return true;
    }

    /** Ends a ticket. */
    @Override
    public void b(af item) {
        if (item != null) {
            item.x();
        }
    }

    /** The ticket that an invite stands for. */
    @Override
    public af a(an invite) {
        return invite == null ? null : invite.b();
    }

    /**
     * Looks a code up: a code of a ticket this session holds resolves (type 1 invite and type 2
     * found events); another stays pending, since no server answers it.
     */
    @Override
    public k a(String inviteCode) {
        ik ticket = findTicket(inviteCode);
        if (ticket == null) {
            return new Lookup(inviteCode);
        }
        Invite invite = new Invite(inviteCode, ticket.owner, ticket);
        dispatch(this, 1, EVENT_INVITE, invite);
        dispatch(this, 2, EVENT_TICKET_FOUND, ticket.id);
        return invite;
    }

    /** Adds an entry to the sent ticket with this id; gives the ticket, or null. */
    @Override
    public k a(String ticketId, w entry) {
        af ticket = tickets.a(ticketId);
        if (ticket != null) {
            ticket.a(entry);
        }
        return ticket;
    }

    /** Removes an entry from the sent ticket with this id. */
    @Override
    public boolean b(String ticketId, w entry) {
        ik ticket = (ik) tickets.a(ticketId);
        return ticket != null && ticket.entries.removeElement(entry);
    }

    /**
     * The invite codes in a message: each word, or the last path part of a link, that names a
     * ticket or an entry this session holds, else the last path part of each link.
     */
    @Override
    public com.briroto.android.b.b_2<String> b(String message) {
        if (message == null || message.trim().isEmpty()) {
            return null;
        }
        CopyableVector<String> known = new CopyableVector<String>();
        CopyableVector<String> links = new CopyableVector<String>();
        for (String word : message.trim().split("\\s+")) {
            String token = word;
            int slash = token.lastIndexOf('/');
            boolean link = slash >= 0;
            if (link) {
                token = token.substring(slash + 1);
            }
            if (token.isEmpty()) {
                continue;
            }
            if (findTicket(token) != null && !known.contains(token)) {
                known.addElement(token);
            } else if (link && !links.contains(token)) {
                links.addElement(token);
            }
        }
        return known.isEmpty() ? links : known;
    }

    /** The ticket this session holds with this id or with an entry of this invite code. */
    ik findTicket(String code) {
        if (code == null) {
            return null;
        }
        return (ik) tickets.b(code);
    }

    /** Gives an entry of a sent ticket its invite code; delivery in-process never fails. */
    void invite(ik ticket, w entry) {
        if (entry.c() == null) {
            entry.c(ticket.id.substring(0, 8).toUpperCase() + "-" + (ticket.entries.indexOf(entry) + 1));
        }
        entry.c(true);
    }

    void ticketEnded(ik ticket) {
        lastChange = J();
        if (!tickets.e()) {
            stopLocation();
        }
    }

    /** While a ticket runs, each fix of the device goes on the own user's trail. */
    void startLocation() {
        if (locationListener != null || context == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                users.self.moved(new TrailPoint(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && users.self.e() == null) {
                    users.self.moved(new TrailPoint(last));
                }
                manager.requestLocationUpdates(provider, 5000L, 0f, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without the location permission the tickets run without fixes.
            locationListener = null;
        }
    }

    void stopLocation() {
        if (locationListener == null) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(locationListener);
        }
        locationListener = null;
    }

    // The managers below have no caller in the app; the stand-in has none of them.
    @Override public com.briroto.android.a.d_2 A() { return null; }
    @Override public com.briroto.android.a.ae B() { return null; }
    @Override public com.briroto.android.a.y C() { return null; }
    @Override public com.briroto.android.a.ab D() { return null; }
    @Override public com.briroto.android.a.c_2 E() { return null; }
    @Override public com.briroto.android.a.s F() { return null; }
    @Override public com.briroto.android.a.i G() { return null; }
    @Override public com.briroto.android.hal.ad H() { return null; }
    @Override public com.briroto.android.a.l I() { return null; }
    @Override public com.briroto.android.b.f_2 f() { return null; }
    @Override public com.briroto.android.a.f_2 u() { return null; }
    @Override public com.briroto.android.a.q x() { return null; }
    @Override public com.briroto.android.a.aa y() { return null; }
    @Override public com.briroto.android.a.z z() { return null; }

    /** A code no ticket of this session has: it stays pending, with its listeners. */
    static final class Lookup extends ListenerSet {
        final String code;

        Lookup(String code) {
            this.code = code;
        }
    }
}
