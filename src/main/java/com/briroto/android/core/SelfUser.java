/*
 * Holds the local user's account state (names, auth token, location and owned tickets) and keeps
 * the primary and active ticket in step with the ticket list. addTicket and removeTicket attach or
 * detach a ticket, tell the account controller and may re-run refreshTickets, which sorts the
 * list, takes the first entry as primary and the first active entry as active, and dispatches
 * change events. setSession attaches or detaches every ticket, and changeNickname and setAvatar do
 * nothing until start has run and the session reports ready. applyAt and apply write and read the
 * same short document keys, so the state can be saved and restored.
 */
package com.briroto.android.core;

import com.briroto.android.api.AuthInfo;
import com.briroto.android.api.Listener;
import com.briroto.android.api.Session;
import com.briroto.android.api.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.api.User;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.ImageImpl;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;
import com.briroto.android.lib.Image;
import com.briroto.android.common.ItemList;

import java.util.Collections;
import java.util.Comparator;

/**
 * The local user: nickname, auth info, location and owned tickets.
 * @internal
 */
final class SelfUser implements LinkedAccount, com.briroto.android.api.AccountInfo
{
    @Override
    public String getOwnName()
    {
        return this.ownName;
    }

    @Override
    public boolean isStarted()
    {
        return this.started;
    }

    @Override
    public String getNickname()
    {
        return this.nickname;
    }

    @Override
    public AuthInfo getAuthInfo()
    {
        return this.authInfo;
    }

    @Override
    public Copyable getLocation()
    {
        return this.location;
    }

    @Override
    public Ticket getPrimaryTicket()
    {
        return this.primaryTicket;
    }

    @Override
    public Ticket getActiveTicket()
    {
        return this.activeTicket;
    }

    @Override
    public ItemList<Ticket> getTickets()
    {
        return this.tickets;
    }

    @Override
    public Ticket findTicket(String id)
    {
        Ticket ticket = null;

        // Normalize
        id = Normalizer.normalize(id);

        // A null id after normalizing skips the scan and returns null.
        if (null != id)
        {
            // Found it?
            int count = this.tickets.size();
            for (int i = 0; i < count; ++i)
            {
                // Grab ticket
                ticket = this.tickets.elementAt(i);

                // Is this it?
                String curId = ticket.getId();
                // Tickets with an empty id never match, and the first match in list order is
                // returned; ticket is reset each round, so a scan with no match ends with null.
                if (!StringUtils.isEmpty(curId) && id.equals(curId))
                {
                    return ticket;
                }

                // Reset
                ticket = null;
            }
        }

        return ticket;
    }

    @Override
    public boolean changeNickname(String nickname)
    {
        // Was a name set?
        if (!this.started || (null == this.session) || !this.session.getSession().isReady())
        {
            // Returns false before start, without a session, or while the session's inner session
            // is not ready, leaving the name unchanged.
            return false;
        }

        // Are we actually changing name?
        if (StringUtils.isEmpty(nickname) || StringUtils.equal(this.nickname, nickname))
        {
            // An empty name or the current name also returns false, so a repeated call raises no
            // event and marks nothing for sync.
            return false;
        }

        // The old name is kept for the account controller's update call after the field has been
        // overwritten.
        String oldNickname = this.nickname;

        // Update our name
        this.nickname = StringUtils.truncate(nickname, this.session.getConfig().getMaxNameLength());

        // Let subscribers know
        LinkedAccount thisTicket = StringUtils.tag(this);
        this.dispatch(this.session, 3, 1, thisTicket);

        // Mark that we still need to sync this property
        this.nameSynced = false;

        // Update account
        AccountController accountController = this.session.getAccountController();
        // nameSynced was just set to false, so isLinked reports the new name as not synced until
        // resetNameSynced sets the flag back to true.
        accountController.onSave();
        accountController.update(thisTicket, oldNickname, StringUtils.of("set"));

        return true;
    }

    @Override
    public boolean setAvatar(Image avatar)
    {
        boolean result = false;
        // Needs the same started, session and ready checks as changeNickname plus a non-null
        // image; the Image is cast to ImageImpl, then prepared and compressed before the avatar
        // loader uploads it.
        if (this.started && (null != this.session) && this.session.getSession().isReady() && (null != avatar))
        {
            ImageImpl image = (ImageImpl)avatar;
            image.prepare();
            image.compress();
            result = this.session.getAvatarLoader().upload(image);
        }
        return result;
    }

    @Override
    public boolean isBusy()
    {
        // Without start or a session, isBusy reports false, while isVerified in the same state
        // reports true.
        return (this.started && (null != this.session)) ? this.session.getAvatarLoader().isBusy() : false;
    }

    @Override
    public void start()
    {
        this.started = true;
    }

    @Override
    public void setOwnName(String name)
    {
        this.ownName = name;
    }

    @Override
    public void setSession(BrirotoSession session)
    {
        // Resetting?
        if (null == session)
        {
            // Reset state
            this.authInfo.reset();
            // Primary and active are cleared first, so the removals below do not trigger
            // refreshTickets.
            this.primaryTicket = null;
            this.activeTicket = null;

            // Detach all tickets
            while (this.tickets.size() > 0)
            {
                // Remove ticket
                SessionController ticket = (SessionController)this.tickets.elementAt(0);
                // removeTicket shrinks the list each time, so taking element 0 empties it; session
                // still holds the old value here, so each removal reaches the old session's
                // account controller.
                this.removeTicket(ticket);
            }
        }
        // Attaching
        else
        {
            LinkedAccount thisTicket = StringUtils.tag(this);
            int count = this.tickets.size();
            for (int i = 0; i < count; ++i)
            {
                // Attach ticket
                SessionController ticket = (SessionController)this.tickets.elementAt(i);
                // Tickets are attached to the new session before this.session is replaced.
                ticket.attach(session, thisTicket);
            }
        }

        // Save reference to session
        this.session = session;

        // If valid, refresh our tickets
        if (null != this.session)
        {
            // After detaching, session is null and no refresh runs; after attaching, the tickets
            // are re-sorted and primary and active are recomputed.
            this.refreshTickets();
        }
    }

    @Override
    public BrirotoSession getSession()
    {
        return this.session;
    }

    @Override
    public void setNickname(String name)
    {
        this.nickname = name;
    }

    @Override
    public void resetNameSynced()
    {
        // Setting the flag to true marks the current nickname as synced; isLinked returns this
        // flag.
        this.nameSynced = true;
    }

    @Override
    public boolean isLinked()
    {
        return this.nameSynced;
    }

    @Override
    public boolean isVerified()
    {
        return (this.started && (null != this.session)) ? this.session.getAvatarLoader().isReady() : true;
    }

    @Override
    public void addTicket(SessionController ticket)
    {
        // The ticket is appended and attached even when session is null, registered with the
        // account controller only when a session exists, announced as event 4, and then
        // refreshTickets re-sorts the list and may make it primary.
        this.tickets.addElement(ticket);
        LinkedAccount thisTicket = StringUtils.tag(this);
        ticket.attach(this.session, thisTicket);
        if (null != this.session)
        {
            AccountController accountController = this.session.getAccountController();
            accountController.register((User)StringUtils.tag(this), ticket);
        }

        // Let subscribers know
        this.dispatch(this.session, 3, 4, ticket);

        this.refreshTickets();
    }

    @Override
    public void removeTicket(SessionController ticket)
    {
        // Reset the ticket
        ticket.attach(null, null);

        // Drop ticket
        this.tickets.removeElement(ticket);
        if (null != this.session)
        {
            AccountController accountController = this.session.getAccountController();
            accountController.remove(ticket);
        }

        // Let subscribers know
        this.dispatch(this.session, 3, 8, ticket);

        // If this was the primary or active ticket, update it
        SessionController primaryTicket = this.primaryTicket;
        SessionController activeTicket = this.activeTicket;
        // The ticket was detached and event 8 dispatched even without a session; refreshTickets
        // runs only when the removed ticket was primary or active, since removing any other leaves
        // both choices as they were.
        if ((ticket == primaryTicket) || (ticket == activeTicket))
        {
            this.refreshTickets();
        }
    }

    @Override
    public void setLocation(Copyable location)
    {
        this.location = location;
    }

    /** A finished ticket's last route point becomes the user's location. */
    public void updateLocation(Object location)
    {
        // The cast throws ClassCastException for an object that is not Copyable.
        setLocation((Copyable) location);
    }

    /** The self user is this device's own account: local, and never deleted by the server. */
    public boolean isLocal()
    {
        return true;
    }

    public boolean isDeleted()
    {
        return false;
    }

    @Override
    public void unlink()
    {
        // unlink and refresh form a nesting counter: each unlink is matched by one refresh, and
        // only the refresh that brings the depth back to 0 commits this account.
        this.updateDepth++;
    }

    @Override
    public void refresh()
    {
        this.updateDepth--;
        // Example: unlink, unlink, refresh leaves depth 1 and commits nothing; the second refresh
        // reaches 0 and commits once.
        if ((0 == this.updateDepth) && (null != this.session))
        {
            AccountController accountController = this.session.getAccountController();
            accountController.commit(StringUtils.tag(this));
        }
    }

    @Override
    public void applyAccount(LinkedAccount userAccount, BrirotoSession session)
    {
        // Name
        int dispatchStatus = 0;
        String userNickname = userAccount.getNickname();
        if (!StringUtils.isEmpty(userNickname))
        {
            this.nickname = userNickname;
            this.nameSynced = userAccount.isLinked();
            // Only a non-empty nickname counts as a change; dispatchStatus 1 then becomes the
            // event id sent at the end.
            dispatchStatus = 1;
        }

        // Auth info
        AuthInfoPrivate userAuthInfo = (AuthInfoPrivate)userAccount.getAuthInfo();
        String userAuthToken = userAuthInfo.getToken();
        if (!StringUtils.isEmpty(userAuthToken))
        {
            // Not set yet?
            String curAuthToken = this.authInfo.getToken();
            // The token is replaced only when none is set or it differs; the other account's
            // message becomes the key, the status resets to 0, and the auth event fires only in
            // this case.
            if (StringUtils.isEmpty(curAuthToken) || !curAuthToken.equals(userAuthToken))
            {
                // Update state
                this.authInfo.setToken(userAuthToken);
                this.authInfo.setKey(userAuthInfo.getMessage());
                this.authInfo.setStatus(0);

                // Notify
                this.authInfo.dispatchEvent(session, 7, 1, this.authInfo);
            }
        }

        // Location
        Copyable userLocation = userAccount.getLocation();
        if (null != userLocation)
        {
            // A location change alone raises no event.
            this.location = userLocation;
        }

        // Anything changed?
        if ((0 != dispatchStatus) && (null != this.session))
        {
            // Yes. Let subscribers know
            this.dispatch(this.session, 3, dispatchStatus, StringUtils.tag(this));
            // The dispatch and pending flag use this.session, while the auth event above uses the
            // session argument, so with no stored session only the auth event can fire.
            this.session.getState().addPendingFlags(32768);
        }
    }

    @Override
    public void onUpdate()
    {
        this.refreshTickets();
    }

    @Override
    public void onTicketUpdated(Ticket ticket, TicketEntry handle)
    {
        // No need to do anything in response to this
    }

    @Override
    public void onEntry(TicketEntry handle)
    {
        // No need to do anything in response to this
    }

    private boolean started = false;
    private String ownName = null;
    private String nickname = null;
    private boolean nameSynced = true;
    private AuthInfoPrivate authInfo = new AuthInfoImpl();
    private CopyableVector<Ticket> tickets = new CopyableVector<>();
    private Copyable location = null;
    private Comparator<Ticket> ticketOrder = new TicketOrderComparator();
    private SessionController primaryTicket = null;
    private SessionController activeTicket = null;
    private BrirotoSession session;
    private int updateDepth = 0;
    private CommonSink events = new CommonSink(StringUtils.of("User"));

    private void refreshTickets()
    {
        if (null != this.session)
        {
            // Sort the list of tickets
            SessionController primaryTicket = this.primaryTicket;
            // The old primary is captured before sorting so a change can be detected;
            // TicketOrderComparator puts tickets in state 16 first, then the most recently
            // created.
            Collections.sort(this.tickets, this.ticketOrder);

            // Pick the top ticket as the primary one
            SessionController newPrimaryTicket = (this.tickets.size() > 0) ? (SessionController)this.tickets.elementAt(0) : null;

            // Did the primary ticket change?
            if (newPrimaryTicket != primaryTicket)
            {
                // Do we need to dispatch an event?
                LinkedAccount thisTicket = StringUtils.tag(this);
                if (null != primaryTicket)
                {
                    // Event 64 fires only when an earlier primary existed and is being replaced or
                    // cleared, not when the first primary appears.
                    this.dispatch(this.session, 3, 64, thisTicket);
                }
            }

            // Set the primary ticket
            this.primaryTicket = newPrimaryTicket;

            // Find first active ticket
            SessionController activeTicket = null;
            this.activeTicket = null;
            int count = this.tickets.size();
            for (int i = 0; i < count; ++i)
            {
                activeTicket = (SessionController)this.tickets.elementAt(i);
                // The active ticket is the first in sorted order whose isActive is true, or null
                // when there is none, so it can differ from the primary.
                if (activeTicket.isActive())
                {
                    break;
                }
                activeTicket = null;
            }

            // Set the active ticket
            this.activeTicket = activeTicket;

            // Check out who switched
            AccountController accountController = this.session.getAccountController();
            // onClear runs on every refresh, whether or not the primary changed.
            accountController.onClear();
            if (this.primaryTicket != primaryTicket)
            {
                if ((null != primaryTicket) && (null != this.primaryTicket))
                {
                    // Carry the old primary ticket's history over to the new one
                    LocationHistory primaryHistory = this.primaryTicket.getLocationHistory();
                    LocationHistory newHistory = primaryTicket.getLocationHistory();
                    long now = this.session.getTime();
                    long maxAge = this.session.getConfig().getPollInterval();
                    // primaryHistory belongs to the new primary and newHistory to the old one: the
                    // old history is merged into the new primary's at the current session time,
                    // then prune is called with the poll interval as the maximum age.
                    primaryHistory.merge(newHistory, now);
                    primaryHistory.prune(now, maxAge);

                    if (1 == accountController.getMode())
                    {
                        // The old primary goes to notifyAll only when the account controller's
                        // mode is 1.
                        CommonSink.notifyAll(primaryTicket);
                    }
                }

                // Let subscribers know
                LinkedAccount thisTicket = StringUtils.tag(this);
                // Any primary change, including to or from null, sends event 2 to this account's
                // listeners and event 32768 in category 1 to the session.
                this.dispatch(this.session, 3, 2, thisTicket);
                this.session.dispatch(this.session, 1, 32768, null);
            }
        }
    }

    @Override
    public void applyAt(Document data, int options)
    {
        // Name
        if (!StringUtils.isEmpty(this.ownName))
        {
            // These keys (ow, nn, nns, au, ausha, loc, tickets) are the ones apply reads back.
            data.putString(StringUtils.of("ow"), this.ownName);
        }

        // Nickname
        if (!StringUtils.isEmpty(this.nickname))
        {
            data.putString(StringUtils.of("nn"), this.nickname);
        }

        // nameSynced?
        data.putBoolean(StringUtils.of("nns"), this.nameSynced);

        // Auth info
        String authToken = this.authInfo.getToken();
        if (!StringUtils.isEmpty(authToken))
        {
            // The key is written only alongside a non-empty token.
            data.putString(StringUtils.of("au"), authToken);
            String authKey = this.authInfo.getMessage();
            if (!StringUtils.isEmpty(authKey))
            {
                data.putString(StringUtils.of("ausha"), authKey);
            }
        }

        // Location
        if (null != this.location)
        {
            Document obj = new DataValue(2);
            Locator locator = (Locator)this.location;
            locator.applyAt(obj, options);
            data.putObject(StringUtils.of("loc"), obj);
        }

        // Tickets
        boolean includeTickets = ((options & 1) != 0);
        // Bit 1 of options turns on tickets; only tickets whose isActive is true are serialized,
        // each into its own document merged into the tickets document.
        if (includeTickets)
        {
            int count = this.tickets.size();
            Document ticketData = new DataValue(1);
            for (int i = 0; i < count; ++i)
            {
                SessionController ticket = (SessionController)this.tickets.elementAt(i);
                boolean isActive = ticket.isActive();
                if (isActive)
                {
                    Document obj = new DataValue(2);
                    ticket.applyAt(obj, options);
                    ticketData.merge(obj);
                }
            }
            data.putObject(StringUtils.of("tickets"), ticketData);
        }
    }

    @Override
    public void apply(Document data)
    {
        // Name
        String name = data.getString(StringUtils.of("ow"));
        if (!StringUtils.isEmpty(name))
        {
            // An empty saved own name keeps the current one, but nickname, token and key below are
            // overwritten even when their keys are absent.
            this.ownName = name;
        }

        // Nickname
        this.nickname = data.getString(StringUtils.of("nn"));

        // nameSynced?
        this.nameSynced = data.hasKey(StringUtils.of("nns"));

        // Auth info
        this.authInfo.setToken(data.getString(StringUtils.of("au")));
        this.authInfo.setKey(data.getString(StringUtils.of("ausha")));

        // Location
        Document obj = data.getObject(StringUtils.of("loc"));
        if (null != obj)
        {
            Locator loc = new LocationPoint();
            loc.apply(obj);
            this.location = loc;
        }

        // Tickets
        Document tickets = data.getObject(StringUtils.of("tickets"));
        if (null != tickets)
        {
            int count = tickets.length();
            for (int i = 0; i < count; ++i)
            {
                obj = tickets.getObjectAt(i);
                // Each saved ticket is rebuilt as a new Ticket2 and passed through addTicket, so
                // it is attached, registered and announced like a live addition, and the list is
                // re-sorted each time.
                SessionController ticket = new Ticket2(true);
                ticket.apply(obj);
                this.addTicket(ticket);
            }
        }

        // Seed an empty history of the first ticket with the saved location
        if ((null != this.location) && (this.tickets.size() > 0))
        {
            // After the sorting done by addTicket, element 0 is the primary ticket; its history
            // takes the saved location only when empty, so existing history entries are kept.
            LocationHistory history = this.tickets.elementAt(0).getLocationHistory();
            if (0 == history.count())
            {
                history.setLocator(this.location);
            }
        }
    }

    @Override
    public boolean addListener(Listener listener)
    {
        return this.events.addListener(listener);
    }

    @Override
    public boolean removeListener(Listener listener)
    {
        return this.events.removeListener(listener);
    }

    @Override
    public ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners()
    {
        return this.events.listeners;
    }

    @Override
    public void dispatch(Session session, int category, int eventId, Object data)
    {
        // Every event from this account goes through the shared sink, with this object's tagged
        // self as the source.
        this.events.eventsOccurred(StringUtils.tag(this), session, category, eventId, data);
    }

    @Override
    public void putValue(long key, Object value)
    {
       this.events.putValue(key, value);
    }

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    // LinkedAccount's and PacketHandler's names for what SelfUser does under the user interface's names.
    public void attachSession(com.briroto.android.core.BrirotoSession a0) { setSession(a0); }
    public void attachTo(com.briroto.android.core.LinkedAccount a0, com.briroto.android.core.BrirotoSession a1) { applyAccount(a0, a1); }
    /**
     * clear, close, setDisplayName and setUserId have empty bodies, so calls to them change
     * nothing here.
     */
    public void clear() {  }
    public void close() {  }
    public void detachController(com.briroto.android.core.SessionController a0) { removeTicket(a0); }
    public void onFlush() { onUpdate(); }
    public void onPacket(com.facebook.ads.internal.j.TicketEntry a0) { onEntry(a0); }
    public void onPacketSent(com.facebook.ads.internal.j.Ticket a0, com.facebook.ads.internal.j.TicketEntry a1) { onTicketUpdated(a0, a1); }
    public void setController(com.briroto.android.core.SessionController a0) { addTicket(a0); }
    public void setDisplayName(String a0) {  }
    public void setUserId(String a0) {  }
    // The account info HistoryManager asks on the first sync: the auth token, and the session's default image slot as profile.
    public String getToken() { return this.authInfo.getToken(); }
    /**
     * getProfile reads this.session directly, so a session has to be set first; with none it
     * throws NullPointerException.
     */
    public com.briroto.android.api.ImageSlot getProfile() { return this.session.getImages().getSlot(); }
    // briroto-gen end
}
