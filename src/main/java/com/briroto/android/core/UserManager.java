package com.briroto.android.core;

import com.briroto.android.api.Ticket;
import com.briroto.android.api.TicketStore;
import com.briroto.android.api.User;
import com.briroto.android.api.UserTicketPair;
import com.briroto.android.common.Copyable;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.ObjectMap;
import com.briroto.android.hal.StringUtils;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * User registry.  Manages system users and their tickets.
 */
final class UserManager implements AccountController
{
    /**
     * Values are cast to LinkedAccount on lookup, so only LinkedAccount instances may be stored
     * here. registerUser is the only writer.
     */
    private ObjectMap<String, Marker>      usersById;           // Users by ID
    private CopyableVector<User>           userList;            // All users
    private ObjectMap<String, User>        usersByName;         // Users by user name
    /**
     * This map and ticketsByAlias are always written and removed together, so both hold the same
     * alias keys. The self ticket is never indexed.
     */
    private ObjectMap<String, User>        usersByTicketAlias;
    private ObjectMap<String, Ticket>      ticketsByAlias;
    /**
     * persist treats element 0 as the self user and skips it, so the self user must be activated
     * before any other user.
     */
    private CopyableVector<User>           activeUsers;         // Active users
    private RefCounter<User>               trackedUsers;        // Tracked users
    private boolean                        dirty;               // Dirty flag
    private Comparator<User>               userComparator;
    private boolean                        updatePending;
    private boolean                        includeUsers;
    private StorageUnit                    store;

    private BrirotoSession                 session;

    private LinkedAccount                  selfUser;            // Self user
    private SessionController              selfTicket;          // Self ticket
    private LocationHistory                selfTicketStore;

    private TicketCacheListener            cacheListener;
    private int                            revision;
    /**
     * Stays true from construction until load finishes or bails out. persist does nothing while it
     * is set, so the activateUser calls during load do not rewrite the store being read.
     */
    private boolean                        loading;

    /**
     * Constructs a new UserManager object.
     */
    public UserManager()
    {
        // Initialize members.
        usersById = new ObjectMap<String, Marker>();
        userList = new CopyableVector<User>();
        usersByName = new ObjectMap<String, User>();
        usersByTicketAlias = new ObjectMap<String, User>();
        ticketsByAlias = new ObjectMap<String, Ticket>();
        activeUsers = new CopyableVector<User>();
        trackedUsers = new RefCounter<User>();
        dirty = false;
        userComparator = new UserOrderComparator();
        updatePending = false;
        includeUsers = true;
        revision = 1;
        store = new StorageUnit();
        loading = true;
    }

    @Override
    public final User getSelfUser()
    {
        return selfUser;
    }

    @Override
    public final TicketStore getSelfTicketStore()
    {
        return selfTicketStore;
    }

    @Override
    public final ItemList<User> getActiveUsers()
    {
        return activeUsers;
    }

    @Override
    public final void resetRevision()
    {
        revision = 1;
    }

    @Override
    public final int getRevision()
    {
        return revision;
    }

    @Override
    public final int startTracking(User user)
    {
        // Returns -1 for a local or inactive user. Otherwise it returns the reference count after
        // adding.
        int ref = -1;

        // Only non-local active users.
        if (activeUsers.contains(user) && !user.isLocal()) {
            Logger2.log(1, "[User.startTracking] User: " + StringUtils.describe(user.getId()));
            ref = trackedUsers.addRef(user);
            // Only the first reference flushes the session state. Further references just raise
            // the count.
            if (1 == ref && session != null) {
                // Kick off appropriate requests.
                session.getState().close();
            }
        }
        return ref;
    }

    @Override
    public final int stopTracking(User user)
    {
        Logger2.log(1, "[User.stopTracking] User: " + StringUtils.describe(user.getId()));
        return trackedUsers.release(user);
    }

    @Override
    public final Enumeration<User> getTrackedUsers()
    {
        return trackedUsers.getObjects();
    }

    @Override
    public final boolean hasLiveTickets()
    {
        // Loop through the tracked users
        Enumeration<User> list = trackedUsers.getObjects();
        while (list.hasMoreElements()) {
            // Check if the user has any non-ended/non-expired tickets
            Ticket ticket = ((LinkedAccount)list.nextElement()).getCurrentTicket();
            if ((ticket != null) && (!ticket.isExpired())) {
                // Found one
                return true;
            }
        }

        // None found
        return false;
    }

    @Override
    public final User findUserByName(String name)
    {
        // Name specified?
        if (StringUtils.isEmpty(name)) {
            return null;
        }

        // Search by name.
        return usersByName.get(name);
    }

    @Override
    public final User findUserByAlias(String alias)
    {
        // Alias specified?
        alias = AliasUtils.normalize(alias);
        // Null from normalization means there is no usable alias, which is reported as not found.
        if (null == alias) {
            return null;
        }

        // Search by alias.
        return usersByTicketAlias.get(alias);
    }

    @Override
    public final Ticket findTicketByAlias(String alias)
    {
        // Alias specified?
        alias = AliasUtils.normalize(alias);
        if (null == alias) {
            return null;
        }

        // Search by alias.
        return ticketsByAlias.get(alias);
    }

    @Override
    public final com.facebook.ads.internal.j.Ticket findTicket(String code)
    {
        // Tickets are indexed by their invite code (alias).
        return (com.facebook.ads.internal.j.Ticket)findTicketByAlias(code);
    }

    @Override
    public final void load(BrirotoSession session, Document settings)
    {
        // Save parameters.
        this.session = session;
        this.store.startFromSession(session, StringUtils.key("users_v2"));

        // Add self user.
        selfUser = new SelfUser();
        selfUser.reset();

        // Restore name.
        String currName = null;
        if (settings != null) {
            currName = settings.getString(StringUtils.key("un"));
            setSelfName(currName, false);
        }
        // addUser then activateUser makes the self user activeUsers[0], which persist depends on.
        // The persist inside activateUser is skipped because loading is still true.
        addUser(selfUser);
        activateUser(selfUser);

        // Create basic self ticket/handler with history.
        selfTicket = new Ticket2(true);
        selfTicketStore = selfTicket.getLocationHistory();
        selfUser.addTicket(selfTicket);

        cacheListener = new TicketCacheListener(selfTicketStore);
        session.addListener(cacheListener);

        Document data = this.store.load();
        if (data != null) {
            // Pre-load users.
            Document map;
            map = data.getObject(StringUtils.key("self"));
            if (map != null) {
                LinkedAccount user = new SelfUser();
                user.load(map);
                // A stored self entry for a different name than the current settings name discards
                // the whole store and restores no users. With null settings, currName is null, so
                // any stored non-null ID also discards. loading is cleared so later changes are
                // saved.
                if (!StringUtils.equals(currName, user.getId())) {
                    this.store.delete();
                    loading = false;
                    return;
                }
                selfUser.mergeFrom(user, this.session);
            }
            if (includeUsers) {
                long currentTime = this.session.getCurrentTime();
                Document list = data.getObject(StringUtils.key("users"));
                if (list != null) {
                    int count = list.length();
                    for (int i = 0; i < count; ++i) {
                        map = list.getObjectAt(i);
                        LinkedAccount user = new SelfUser();
                        user.load(map);

                        // Move state 8 to 16 and drop tickets that expired more than 48 hours ago.
                        ItemList<Ticket> tickets = user.getTickets();
                        int ticketCount = tickets.getCount();
                        for (int j = 0; j < ticketCount; ++j) {
                            SessionController ticket = (SessionController)tickets.get(j);
                            if (8 == ticket.getState()) {
                                ticket.setState(16);
                            }
                            if ((currentTime - ticket.getExpireTime()) > 172800000L) {
                                user.removeTicket(ticket);
                                --j;
                                --ticketCount;
                            }
                        }
                        // Users left with no tickets are not restored.
                        if (tickets.getCount() == 0) {
                            continue;
                        }

                        // Register/add user.
                        registerUser(user);
                        addUser(user);
                        activateUser(user);
                    }
                }
            }
        }

        loading = false;
    }

    @Override
    public final void onLoad()
    {
        // Stop listening, persist and close storage.
        session.removeListener(cacheListener);
        cacheListener = null;
        persist();
        store.close();

        // Delete all users.
        while (userList.size() > 0) {
            removeUser((LinkedAccount)userList.elementAt(0));
        }

        // Delete other state.
        activeUsers.removeAllElements();
        trackedUsers.clear();
        selfUser = null;
        session = null;
    }

    @Override
    public final void setTrackingPaused(boolean paused)
    {
        // Loop through the users
        Enumeration<User> users = userList.elements();
        while (users.hasMoreElements())
        {
            // Get the ticket(s) for this user
            User user = users.nextElement();
            // The local user's tickets are never paused or resumed.
            if (!user.isLocal())
            {
                ItemList<Ticket> tickets = user.getTickets();

                // Loop through the ticket(s)
                for (int i = 0; i < tickets.getCount(); i++)
                {
                    // Pause/resume this ticket
                    SessionController ticket = (SessionController)tickets.get(i);
                    ticket.setPaused(paused);
                }
            }
        }

        // Make sure we save changes on resume
        if (!paused)
        {
            // onSave does nothing once the session is gone.
            onSave();
        }
    }

    @Override
    public final void onSave()
    {
        // Make sure we have a session.
        if (session != null) {
            // Persist all state to memory.
            persist();
        }
    }

    @Override
    public final com.facebook.ads.internal.j.Ticket findInvite(UserTicketPair pair)
    {
        // Any input?
        if (pair == null)
        {
            return null;
        }

        // Anything there?
        LinkedAccount user = (LinkedAccount)pair.getUser();
        SessionController invite = (SessionController)pair.getTicket();
        if ((user == null) || (invite == null))
        {
            return null;
        }

        // Name and code specified?
        String userId = user.getId();
        String code = invite.getAlias();
        // Local users and invites lacking a user ID or alias are rejected with null, and no event
        // is sent.
        if (user.isLocal() ||
            StringUtils.isEmpty(userId) ||
            StringUtils.isEmpty(code))
        {
            return null;
        }

        // See if we are already tracking this glympser.
        boolean mustAdd;
        boolean updated = false;
        LinkedAccount curr = (LinkedAccount)findUserByName(userId);
        if (curr == null)
        {
            // User not found.
            addUser(user);
            // addUser has already indexed the user's own tickets. The invite is added only if it
            // is not already among them.
            mustAdd = (user.findTicket(code) == null);
        }
        else
        {
            // Check to see if we already know about this sender.
            if (curr.findTicket(code) != null)
            {
                // Invite already exists.
                return null;
            }

            // Found.
            mustAdd = true;
            // If the known user already has a current ticket, it is only persisted, not
            // re-activated.
            updated = (curr.getCurrentTicket() != null);
            user = curr;
        }
        if (mustAdd)
        {
            // Add the ticket to the user.
            user.addTicket(invite);
        }

        // Do we have a sender entry?
        if (!updated)
        {
            // Set up the user.
            activateUser(user);
        }
        else
        {
            // User was updated.  Persist changes.
            persist();
        }

        // Dispatch event
        invite.dispatch(session, 4, 4, invite);

        return invite;
    }

    @Override
    public final void setSelfName(String name, boolean persist)
    {
        // Update self user and register the updated user name.
        selfUser.setId(name);
        registerUser(selfUser);

        // Add to user map.
        usersByName.put(name, selfUser);

        // Are we closed?
        if (session.getSessionData().isClosed()) {
            // Load info for this user.
            refreshUser(selfUser);
        }

        // Persist?
        if (persist) {
            // Persist change.
            persist();
        }
    }

    @Override
    public final void applyLocation(Copyable location, boolean trackChange, boolean fromListener)
    {
        // Make sure location is attached to self user.
        selfUser.setLocation(location);
        // 33792 = 32768 | 1024, so listener-sourced updates carry bit 1024 plus bit 32768.
        int mask = fromListener? 33792: 1024;

        // Record in history?
        if (trackChange) {
            long currentTime = session.getCurrentTime();
            long timeOffset = session.getSettings().getTimeOffset();
            selfTicketStore.addLocation(location);
            selfTicketStore.updateWindow(currentTime, timeOffset);
            if (fromListener)
            {
                selfTicket.dispatch(session, 4, 128, selfTicket);
            }

            // Add to the leading sharing and visible tickets.
            ItemList<Ticket> tickets = session.getSession().getTickets();
            int count = tickets.getCount();
            for (int i = 0; i < count; ++i) {
                SessionController ticket = (SessionController)tickets.get(i);
                if (ticket.isSharing() && ticket.isVisible()) {
                    LocationHistory history = ticket.getLocationHistory();
                    history.addLocation(location);
                    history.updateWindow(currentTime, timeOffset);
                    if (fromListener) {
                        ticket.dispatch(session, 4, 128, ticket);
                    }
                } else {
                    break;
                }
            }
        }

        // Notify listeners.
        session.dispatch(session, 1, mask, null);
    }

    @Override
    public final LinkedAccount mergeUser(LinkedAccount user)
    {
        // Have an ID?
        LinkedAccount result;
        String id = user.getId();
        // A user without an ID is neither registered nor merged, and null is returned.
        if (StringUtils.isEmpty(id)) {
            // No ID.
            result = null;
        } else {
            // See if we have a match.
            result = (LinkedAccount)usersById.get(id);
            // Changes are merged into the existing instance so held references stay valid. Callers
            // should use the returned object.
            if (result == null) {
                // User not found.  Register it.
                registerUser(user);
                result = user;
            } else {
                // User found.  Merge changes.
                result.mergeFrom(user, session);
            }
        }

        return result;
    }

    @Override
    public final LinkedAccount getOrCreateUser(String userId, boolean mustRefresh)
    {
        // Try to find the sender.
        LinkedAccount user = (LinkedAccount)usersById.get(userId);
        // A new user is only registered by ID here. It is not added to userList or activated.
        if (user == null) {
            // Create a new user and set the value we have already.
            user = new SelfUser();
            user.setId(userId);
            registerUser(user);

            // Do we need a refresh?
            if (mustRefresh) {
                // Load info for this user.
                refreshUser(user);
            }
        }

        return user;
    }

    @Override
    public final void addUser(LinkedAccount user)
    {
        // Add user to user list and to users by name.
        userList.addElement(user);
        String name = user.getId();
        // Users with an empty ID are not indexed by name.
        if (!StringUtils.isEmpty(name)) {
            usersByName.put(name, user);
        }

        // Add tickets now.
        if (!user.isLocal()) {
            ItemList<Ticket> tickets = user.getTickets();
            int count = tickets.getCount();
            for (int i = 0; i < count; ++i) {
                registerTicket(user, tickets.get(i));
            }
        }

        // Add user reference.
        user.setSession(session);

        // Notify listeners.
        session.dispatch(session, 1, 8192, user);

        // Notify the user
        user.onRegistered();
    }

    @Override
    public final void removeUser(LinkedAccount user)
    {
        // Remove user reference.
        user.setSession(null);

        // Remove user from user list and from users by name.
        userList.removeElement(user);
        String name = user.getId();
        if (!StringUtils.isEmpty(name)) {
            usersByName.remove(name);
        }

        // Remove tickets now.
        if (!user.isLocal()) {
            ItemList<Ticket> tickets = user.getTickets();
            int count = tickets.getCount();
            for (int i = 0; i < count; ++i) {
                unregisterTicket(tickets.get(i));
            }
        }

        // Notify listeners.
        session.dispatch(session, 1, 16384, user);
    }

    private void registerUser(LinkedAccount user)
    {
        // Reference the user data.
        if (session != null) {
            AvatarImage ticket = user.getTicketData();
            ticket.setAuthorizer(session.getTicketManager());
        }

        // Register by id.
        usersById.put(user.getId(), user);
    }

    private void activateUser(LinkedAccount user)
    {
        // Add to active list.
        activeUsers.addElement(user);

        // Notify the user.
        user.onActivated();

        // Report as active/added.
        session.dispatch(session, 65538, 32, user);

        // Persist changes.
        persist();
    }

    @Override
    public final void deactivateUser(LinkedAccount user)
    {
        // Remove all active tickets.
        ItemList<Ticket> tickets = user.getTickets();
        int count = tickets.getCount();
        // Active tickets are collected first and removed afterwards, so removal does not shift the
        // list being scanned.
        CopyableVector<SessionController> activeTickets = new CopyableVector<SessionController>(count);
        for (int i = 0; i < count; ++i) {
            SessionController ticket = (SessionController)tickets.get(i);
            if (ticket.isActive()) {
                activeTickets.addElement(ticket);
            }
        }
        count = activeTickets.size();
        for (int i = 0; i < count; ++i) {
            user.removeTicket(activeTickets.elementAt(i));
        }

        // Remove from active list.
        activeUsers.removeElement(user);

        // Stop tracking if user is being actively tracked.
        trackedUsers.release(user);

        // Notify user.
        user.onDeactivated();

        // Report as removed.
        session.dispatch(session, 65538, 64, user);

        // Persist changes.
        persist();
    }

    @Override
    public final void refreshUser(LinkedAccount user)
    {
        // Self user?
        if (user.isLocal()) {
            // Yes.  Cancel pending events of type 1.
            session.getEvents().cancelType(1);
        }

        // Make sure we have an ID.
        if (!StringUtils.isEmpty(user.getId())) {
            // Load info for this user.
            UpdateUserRequest request = new UpdateUserRequest(session, user);
            session.getState().setTracking(request, true);
        }
    }

    @Override
    public final void renameUser(LinkedAccount user, String oldName, String reason)
    {
        // Set/update user name.
        RenameUserRequest request = new RenameUserRequest(session, user, oldName, reason);
        session.getState().setTracking(request, true);
    }

    public final void persist()
    {
        // Ignore if we don't have a user name or are still loading.
        if (selfUser.getId() == null || loading) {
            return;
        }

        // Create root document.
        Document root = new DataValue(2);

        // Self.
        DataValue map = new DataValue(2);
        selfUser.serialize(map, 0);
        root.putObject(StringUtils.key("self"), map);

        // Users (the first active user is the self user).
        if (includeUsers) {
            int count = activeUsers.size();
            Document list = new DataValue(1);
            for (int i = 1; i < count; ++i) {
                // Encode user.
                LinkedAccount user = (LinkedAccount)activeUsers.elementAt(i);
                map = new DataValue(2);
                user.serialize(map, 1);
                list.merge(map);
            }
            root.putObject(StringUtils.key("users"), list);
        }

        // Persist data.
        store.save(root);
    }

    @Override
    public final void onClear()
    {
        // Notify of change.
        if (!updatePending) {
            updatePending = true;
            if (session != null) {
                session.dispatch(session, 1, 65536, null);
            }
            updatePending = false;
        }
    }

    @Override
    public final void registerTicket(User user, Ticket ticket)
    {
        // Anything to index?
        if (ticket == selfTicket) {
            return;
        }

        // Does this ticket have an alias?
        String alias = ticket.getAlias();
        // A ticket with a null alias is not indexed. A later ticket with the same alias replaces
        // the earlier entry in both maps.
        if (alias != null) {
            // Index.
            usersByTicketAlias.put(alias, user);
            ticketsByAlias.put(alias, ticket);
        }
    }

    @Override
    public final void unregisterTicket(Ticket ticket)
    {
        // Anything to index?
        if (ticket == selfTicket) {
            return;
        }

        // Does this ticket have an alias?
        String alias = ticket.getAlias();
        if (alias != null) {
            usersByTicketAlias.remove(alias);
            ticketsByAlias.remove(alias);
        }
    }

}
