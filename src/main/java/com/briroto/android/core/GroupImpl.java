/*
 * Holds a group's entries with their accounts, labels and per-label tickets, and publishes changes
 * through a CommonSink under feature 10. addMember, removeMember and setMembers change the
 * membership, setMembers by diffing a new list against the current one by address. setMemberLabel
 * and applyEntryUrl attach a ticket per label. Changes call scheduleRefresh, which keeps one
 * GroupRefreshTask posted at a time; its completion raises event 64. Clearing the session removes
 * every member. encode and decode persist pub, id and nm.
 */
package com.briroto.android.core;

import com.briroto.android.api.Account;
import com.briroto.android.api.EventListener;
import com.briroto.android.api.Group;
import com.briroto.android.api.GroupMember;
import com.facebook.ads.internal.j.Session;
import com.facebook.ads.internal.j.Ticket;
import com.briroto.android.core.Ticketing;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Scheduler;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;

import java.util.Comparator;

final class GroupImpl implements GroupPrivate
{
    public GroupImpl(boolean isPublic)
    {
        publicFlag = isPublic;
        id = null;
        state = 0;
        // entries holds the group members; members holds Ticketing items that setState(4) turns
        // into tickets.
        entries = new CopyableVector<>();
        updatePending = false;
        entryComparator = new MemberPriorityComparator();
        members = new CopyableVector<>();
        updateTime = 0L;
        dispatcher = new CommonSink(StringUtils.intern("Group"));
    }

    @Override
    public final String getId()
    {
        return id;
    }

    @Override
    public final int getState()
    {
        return state;
    }

    @Override
    public final ItemList<GroupMember> getEntries()
    {
        return entries;
    }

    @Override
    public final GroupMember findMember(String address)
    {
        GroupMember match = null;

        // A null or empty address matches nothing, entries with an empty address are skipped, and
        // the first match is returned.
        if (!StringUtils.isEmpty(address))
        {
            int size = entries.size();
            for (int i = 0; i < size; ++i)
            {
                ContactStore entry = (ContactStore)entries.elementAt(i);
                String otherAddress = entry.getAddress();
                if (!StringUtils.isEmpty(otherAddress) &&
                    address.equals(otherAddress))
                {
                    match = entry;
                    break;
                }
            }
        }

        return match;
    }

    @Override
    public final boolean isPublic()
    {
        return publicFlag;
    }

    @Override
    public final void setSession(BrirotoSession session)
    {
        // A non-null session creates the entry listener that applyEntryUrl attaches to new
        // tickets, so it must be set before members are labelled.
        owner = session;
        if (owner != null)
        {
            entryListener = new GroupEntryListener(StringUtils.ref(this));
        }
        else
        {
            // Index 0 is taken each time because removeMember shrinks entries; owner is already
            // null, so no removal events go out.
            while (entries.size() > 0)
            {
                GroupMember entry = entries.elementAt(0);
                removeMember((ContactStore)entry);
            }

            entryListener = null;
            refreshTask = null;
        }
    }

    @Override
    public final BrirotoSession getSession()
    {
        return owner;
    }

    @Override
    public final void setId(String id)
    {
        this.id = id;
    }

    @Override
    public final void setLabel(String label)
    {
        this.label = label;
    }

    @Override
    public final void setState(int newState)
    {
        // Any real change stops the ticket manager when a session is set; state 4 then re-adds
        // tickets.
        if (newState != state)
        {
            state = newState;
            if (owner != null)
            {
                TicketManager manager = (TicketManager)owner.getTicketManager();
                manager.stop();
            }

            // In state 4, each Ticketing item with a count of 0 gets a ticket; a public group also
            // adds a ticket for itself and pauses the session state when that add succeeds.
            if (4 == state)
            {
                if (owner != null)
                {
                    TicketManager manager = (TicketManager)owner.getTicketManager();
                    GroupPrivate group = StringUtils.ref(this);

                    int size = members.size();
                    for (int i = 0; i < size; ++i)
                    {
                        TicketingImpl item = (TicketingImpl)members.elementAt(i);
                        if (item.getCount() == 0)
                        {
                            manager.addTicketWith(group, item);
                        }
                    }

                    if (publicFlag)
                    {
                        boolean isAdded = manager.addTicket((Group)group);
                        if (isAdded)
                        {
                            owner.getState().pause();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void setName(String name)
    {
        this.name = name;
    }

    @Override
    public final void setUpdateTime(long time)
    {
        updateTime = time;
    }

    @Override
    public final long getUpdateTime()
    {
        return updateTime;
    }

    @Override
    public final void addMember(ContactStore member)
    {
        // The member is appended first; when it has no account, owner must be set, because the
        // account comes from the session's AccountController.
        String address = member.getAddress();
        entries.addElement(member);
        
        LinkedAccount memberAccount = member.getAccount();
        if (memberAccount == null)
        {
            AccountController manager = owner.getAccountController();
            LinkedAccount account = manager.getOrCreateAccount(address, false);
            // getOrCreateAccount may return an account that is not registered yet, so addUser runs
            // only when findAccount does not find it, which avoids registering it twice.
            if (manager.findAccount(address) == null)
            {
                manager.addUser(account);
            }

            member.setAccount(account);
        }

        String label = member.getLabel();
        if (!StringUtils.isEmpty(label))
        {
            applyEntryUrl(member, label);
        }

        // The added event goes out last, after the account and the label ticket are in place.
        dispatch(owner, 10, 16, member);
    }

    @Override
    public final void removeMember(ContactStore member)
    {
        // The removal event is raised before the account, label and invite time are cleared, so
        // listeners still see the member's data.
        entries.removeElement(member);

        Ticket ticket = member.getLocation();
        if (ticket != null)
        {
            ticket.removeListener(entryListener);
        }

        if (owner != null)
        {
            dispatch(owner, 10, 32, member);
        }

        member.setAccount((Account)null);
        member.setLabel(null);
        member.setInviteTime(null, 0L);
    }

    @Override
    public final void setMembers(CopyableVector<ContactStore> items)
    {
        // The current entries are copied; each incoming address that matches an entry updates that
        // entry's label and removes it from the copy, unmatched items are added, and whatever is
        // left in the copy is removed. Example: current a,b and items b,c give b relabelled, c
        // added and a removed.
        CopyableVector existing = new CopyableVector<>(entries);
        int size = items.size();
        for (int i = 0; i < size; ++i)
        {
            boolean matched = false;
            ContactStore source = items.elementAt(i);
            String address = source.getAddress();
            int otherSize = existing.size();
            for (int j = 0; j < otherSize; ++j)
            {
                ContactStore target = (ContactStore)existing.elementAt(j);
                // Matched entries are taken out of the copy, so a second item with the same
                // address finds no match and is added as a new entry.
                if (address.equals(target.getAddress()))
                {
                    setMemberLabel(target, source.getLabel());
                    existing.removeElementAt(j);
                    matched = true;
                    break;
                }
            }

            if (!matched)
            {
                addMember(source);
            }
        }

        int otherSize = existing.size();
        for (int i = 0; i < otherSize; ++i)
        {
            ContactStore target = (ContactStore)existing.elementAt(i);
            removeMember(target);
        }
    }

    @Override
    public final void setMemberLabel(ContactStore member, String url)
    {
        // Without a ticket, a label is applied only when url is non-null; with one, a null url
        // clears it and a different url replaces it, while the same url does nothing.
        Ticket ticket = member.getLocation();
        if ((SessionController)ticket == null)
        {
            if (url != null)
            {
                applyEntryUrl(member, url);
            }
        }
        else 
        {
            if (url == null)
            {
                applyEntryUrl(member, null);
            }
            else if (!url.equals(member.getLabel()))
            {
                applyEntryUrl(member, url);
            }
        }
    }

    /**
     * For a non-null url, the account's existing ticket for that url is reused when the account
     * has a session. Otherwise a new Ticket2 is started, given the url as id and code and state 2,
     * added to the account, and hooked to entryListener, and a tracking session restarts its
     * state. A null url leaves session null, so the invite time is stored with no ticket.
     */
    private void applyEntryUrl(ContactStore member, String url)
    {
        SessionController session = null;
        if (url != null)
        {
            LinkedAccount account = member.getAccount();
            if (account.hasSession())
            {
                session = (SessionController)account.findTicket(url);
            }
            if (session == null)
            {
                account = member.getAccount();
                session = new Ticket2(true);
                session.start();
                session.setId(url);
                session.setCode(url);
                session.setState(2);
                account.addTicket(session);
                session.addListener(entryListener);

                boolean restartTracking = (owner.isTracking());
                if (restartTracking)
                {
                    owner.getState().restart();
                }
            }
        }

        // Event 1024 goes out only when the member already has a ticket at this point, before
        // setInviteTime runs.
        if (member.getLocation() != null) 
        {
            dispatch(owner, 10, 1024, member);
        }

        member.setLabel(url);
        member.setInviteTime(session, owner.getTimestamp());
        scheduleRefresh();

        dispatch(owner, 10, 512, member);
    }

    protected final void onRefreshComplete()
    {
        // refreshTask is cleared first so that a change made after this completion can post a new
        // refresh.
        refreshTask = null;

        // Each completion raises the update event. While it is being raised, scheduleRefresh
        // posts nothing.
        if (!updatePending)
        {
            updatePending = true;
            if (owner != null)
            {
                dispatch(owner, 10, 64, StringUtils.ref(this));
            }
            updatePending = false;
        }
    }

    protected final void scheduleRefresh()
    {
        // At most one refresh is posted at a time, and none while there is no session or while the
        // update event is being raised.
        boolean pending = (owner != null) && (refreshTask == null) && !updatePending;
        if (pending)
        {
            refreshTask = new GroupRefreshTask(StringUtils.ref(this));
            Scheduler scheduler = owner.getScheduler();
            scheduler.post(refreshTask);
        }
    }

    @Override
    public final void encode(Document doc, int excludeFields)
    {
        String key = "pub";
        key = StringUtils.intern(key);
        doc.putBoolean(key, publicFlag);

        // An empty id or name is not written; decode reads all three keys regardless of whether
        // they are present.
        if (!StringUtils.isEmpty(id))
        {
            key = "id";
            key = StringUtils.intern(key);
            doc.putString(key, id);
        }

        if (!StringUtils.isEmpty(name))
        {
            key = "nm";
            key = StringUtils.intern(key);
            doc.putString(key, name);
        }
    }

    @Override
    public final void decode(Document doc)
    {
        String key = "pub";
        key = StringUtils.intern(key);
        publicFlag = doc.getBoolean(key);

        key = "id";
        key = StringUtils.intern(key);
        id = doc.getString(key);

        key = "nm";
        key = StringUtils.intern(key);
        name = doc.getString(key);
    }

    @Override
    public final boolean addListener(com.facebook.ads.internal.j.BrirotoEvent listener)
    {
        return dispatcher.addListener(listener);
    }

    @Override
    public final boolean removeListener(com.facebook.ads.internal.j.BrirotoEvent listener)
    {
        return dispatcher.removeListener(listener);
    }

    @Override
    public final ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners()
    {
        return dispatcher.listeners;
    }

    @Override
    public final void dispatch(Session session, int featureId, int eventCode, Object eventArgument)
    {
        // Every event names this group as its source and goes to all listeners registered on the
        // dispatcher.
        dispatcher.eventsOccurred(StringUtils.ref(this), session, featureId, eventCode, eventArgument);
    }

    @Override
    public final void dispatchTo(long id, Object argument)
    {
        dispatcher.putValue(id, argument);
    }

    private boolean publicFlag;
    private String id;
    private String label;
    private String name;
    private int state;
    private CopyableVector<GroupMember> entries;
    private CopyableVector<Ticketing> members;
    private long updateTime;
    private boolean updatePending;
    private CommonSink dispatcher;
    private Comparator<GroupMember> entryComparator;
    private BrirotoSession owner;
    private GroupEntryListener entryListener;
    private GroupRefreshTask refreshTask;

    // Ticket3 members that the group's callers use (the first commit lacked them)
    // The kind is what setSortOrder stores; the event cursor is what setCreated stores and getDuration
    // reads back (GroupEventsRequest, GroupUpdateRequest); the title is the group id (findByName compares
    // ids), the note its name; stored groups (isExpired) are the public ones that encode/decode persist.
    private int kind;
    private long eventCursor;
    public int getKind() { return kind; }
    public void setSortOrder(int order) { kind = order; }
    public long getDuration() { return eventCursor; }
    public void setCreated(long cursor) { eventCursor = cursor; }
    public void setTitle(String title) { setId(title); }
    public void setNote(String note) { setName(note); }
    public boolean isExpired() { return isPublic(); }
    public void addMemberWithRole(ContactStore member, String url) { setMemberLabel(member, url); }
    public void apply(Document doc) { decode(doc); }
    public void applyAt(Document doc, int flags) { encode(doc, flags); }
    public void load(Object doc) { decode((Document) doc); }
    public void dispatchEvent(Session session, int type, int code, Object extra) { dispatch(session, type, code, extra); }
    public void dispatchEvent(long id, Object argument) { dispatchTo(id, argument); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ItemList<com.briroto.android.api.GroupEntry> getMembers() { return (ItemList) getEntries(); }
}
