/*
 * Keeps the session's groups. m_allGroups holds every group, with a default Group at index 0.
 * m_activeGroups holds tickets added through addTicket, and m_refGroups holds the reference counts
 * behind getGroups and isTracked. attach rebuilds persisted groups from storage under "groups_v2",
 * then either queues a GroupsRequest or checks readiness. Group changes are saved and reported to
 * listeners as type 9 events: code 4 when added, 8 when removed and 32 once ready. reset tears
 * everything down.
 */
package com.briroto.android.core;

import java.util.Enumeration;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.api.GroupHandle;
import com.briroto.android.api.Session;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.StringUtils;
import com.briroto.android.common.Document;
import com.briroto.android.common.ItemList;
import com.briroto.android.common.Scheduler;

final class GroupManager implements TicketManager
{
	public GroupManager()
    {
	}

    @Override
    public final GroupHandle findOrCreateGroup(String note)
    {
        return findOrCreate(note, true);
    }

    private GroupHandle findOrCreate(String note, boolean notify)
    {
        Ticket3 result = null;
        if (null != m_session)
        {
            // A null from normalizeAddress, or an unattached manager, makes the method return
            // null.
            note = Invite.normalizeAddress(note);
            if (null != note)
            {
                // Matching is case-insensitive on the id. A new group takes the normalized value
                // as title and note and sort order 2, then gets a GroupUpdateRequest through
                // dropTicket. With notify false, addGroup does not save.
                result = (Ticket3)findByName(note);
                if (null == result)
                {
                    result = new GroupImpl(true);
                    result.setTitle(note);
                    result.setNote(note);
                    result.setSortOrder(2);
                    addGroup(result, notify);
                    dropTicket(result);
                }
            }
        }
        return result;
    }

	@Override
	public final GroupHandle findByName(String name)
	{
        GroupHandle result = null;

        if (!StringUtils.isEmpty(name))
        {
            // Linear scan returning the first case-insensitive id match. Groups with an empty id
            // are skipped, and an empty name returns null.
            int count = m_allGroups.size();
            for (int ii = 0; ii < count; ++ii)
            {
                GroupHandle group = m_allGroups.elementAt(ii);
                String groupName = group.getId();
                if (!StringUtils.isEmpty(groupName))
                {
                    if (name.equalsIgnoreCase(groupName))
                    {
                        result = group;
                        break;
                    }
                }
            }
        }

        return result;
	}

    @Override
    public final Enumeration<GroupHandle> getGroups()
    {
        // Enumerates the reference-counted groups, not m_allGroups, so groups with no references
        // are not listed.
        return m_refGroups.refs.keys();
    }

    @Override
    public final boolean hasActiveGroup()
    {
        boolean result = false;
        Enumeration<GroupHandle> values = m_refGroups.refs.keys();
        while (values.hasMoreElements())
        {
            GroupHandle group = values.nextElement();
            // A group counts as active when its kind is 4 and it has an id.
            if ((4 == group.getKind()) &&
                (null != group.getId()))
            {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public final boolean isTracked(GroupHandle group)
    {
        Long count = m_refGroups.refs.get(group);
        // A missing entry and a zero count both mean not tracked.
        return ((count == null) ? 0 : count.intValue()) != 0;
    }

	@Override
	public final void attach(BrirotoSession session)
	{
		// Attach to the session.
		m_session = session;
		// dropTicket, addTicketWith and the sync below all use m_taskQueue, so they must run after
		// attach.
		m_taskQueue = session.getState();

        m_storage.startFromSession(m_session, StringUtils.intern("groups_v2"));

        // The default group always comes first.
        m_default = new Group();
        // With false, adding the default group neither saves nor checks readiness. It sits at
        // index 0, which checkAllReady and saveGroups skip.
        addGroup(m_default, false);

        Document docRoot = m_storage.load();
        if (null != docRoot)
        {
            Document arr = docRoot.getObject(StringUtils.intern("groups"));
            if (null != arr)
            {
                int count = arr.length();

                for (int ii = 0; ii < count; ++ii)
                {
                    Document group = arr.getObjectAt(ii);
                    Ticket3 ticket = new GroupImpl(true);
                    ticket.load(group);

                    // Only entries whose isExpired() is true are recreated, by id, through
                    // findOrCreate with notify false. So nothing is saved during loading, but each
                    // group still queues a GroupUpdateRequest.
                    if (ticket.isExpired()) {
                        findOrCreate(ticket.getId(), false);
                    }
                }
            }
        }

        // Determine whether a group refresh is appropriate.
        boolean forceIt = false;

        // A refresh is forced only when the session is started and its session data is closed or
        // running.
        if (m_session.isStarted())
        {
            SessionData sessionData = m_session.getSessionData();
            if (sessionData.isClosed())
            {
                forceIt = true;
            }
            else if (sessionData.isRunning())
            {
                forceIt = true;
            }
        }

        // Sync groups if the session is started and closed or running.
        if (forceIt)
        {
            GroupsRequest request = new GroupsRequest(m_session);
            m_taskQueue.setTracking(request, true);
        }
        else
        {
            // Without a forced sync, readiness is checked with deferred true, so any ready event
            // is posted to the scheduler instead of fired inline.
            checkAllReady(true);
        }
	}

    @Override
	public final void reset()
	{
        // The loop always removes index 0 until the list is empty, including the default group. It
        // passes false, so nothing is saved, but each removal still dispatches code 8 before the
        // listeners are cleared.
        m_refGroups.refs.clear();
        m_activeGroups.removeAllElements();
        while (m_allGroups.size() > 0) {
            removeGroup((Ticket3)m_allGroups.elementAt(0), false);
        }

        m_storage.close();
        m_listeners.clearListeners();
        m_taskQueue = null;
        m_session = null;
        m_ready = false;
        m_readyNotified = false;
	}

	@Override
	public final boolean addTicket(Ticket3 ticket)
	{
	    // addTicket touches only the active list, which findTicket searches by exact id. It does
	    // not add the ticket to m_allGroups.
	    m_activeGroups.addElement(ticket);
        ticket.setSession(m_session);
        return true;
	}

	@Override
	public final GroupHandle findTicket(String id)
	{
        GroupHandle result = null;

        if (!StringUtils.isEmpty(id))
        {
            int count = m_activeGroups.size();
            for (int ii = 0; ii < count; ++ii)
            {
                GroupHandle group = m_activeGroups.elementAt(ii);
                String groupId = group.getId();
                if (!StringUtils.isEmpty(groupId))
                {
                    if (id.equals(groupId))
                    {
                        result = group;
                        break;
                    }
                }
            }
        }

        return result;
	}

	@Override
	public final void updateTicket(Ticket3 ticket)
	{
        addGroup(ticket, true);
	}

	@Override
	public final void removeTicket(Ticket3 ticket)
	{
        removeGroup(ticket, true);
	}

    @Override
    public final void dropTicket(Ticket3 ticket)
    {
        GroupUpdateRequest request = new GroupUpdateRequest(m_session, ticket);
        m_taskQueue.setTracking(request, true);
    }

    @Override
    public final void addTicketWith(Ticket3 ticket, Ticketing invite)
    {
        // The invite is stamped with the server time before the create-invite request is built.
        invite.setDuration(m_session.getServerTime());
        CreateInviteRequest request = new CreateInviteRequest(m_session, ticket, invite);
        m_taskQueue.setTracking(request, true);
    }

	@Override
	public final void stop()
	{
        checkAllReady(false);
	}

    private void checkAllReady(boolean deferred)
    {
        // Once m_ready is set, this does nothing until reset. For example, with only the default
        // group present the loop does not run, and the manager becomes ready immediately.
        if (!m_ready)
        {
            // Make sure all the non-default groups are ready.
            boolean ready = true;
            int count = m_allGroups.size();
            for (int ii = 1; ii < count; ++ii) {
                if (4 != m_allGroups.elementAt(ii).getKind()) {
                    ready = false;
                    break;
                }
            }

            if (ready) {
                m_ready = true;

                // The deferred path leaves m_readyNotified for GroupReadyNotifier to set, and only
                // if the session is ready when that task runs.
                if (deferred) {
                    EventNotifier event = new EventNotifier(StringUtils.identity(this), 9, 32);
                    Scheduler scheduler = m_session.getScheduler();
                    scheduler.post(new GroupReadyNotifier(m_session, StringUtils.identity(this), event));
                    return;
                }

                m_readyNotified = true;
                dispatchEvent(m_session, 9, 32, null);
            }
        }
    }

    private void saveGroups()
    {
        // Only groups after index 0 whose isExpired() is true are written, each serialized through
        // applyAt and merged into the array. With no groups at all, a root without "groups" is
        // still saved.
        Document docRoot = new DataValue(2);
        int count = m_allGroups.size();
        if (count > 0)
        {
            // Assumes the first item is a default group.
            Document arr = new DataValue(1);
            for (int ii=1; ii<count; ++ii)
            {
                Ticket3 ticket = (Ticket3)m_allGroups.elementAt(ii);
                if (ticket.isExpired())
                {
                    DataValue groupRoot = new DataValue(2);
                    ticket.applyAt(groupRoot, 0);
                    arr.merge(groupRoot);
                }
            }
            docRoot.putObject(StringUtils.intern("groups"), arr);
        }

        m_storage.save(docRoot);
    }

	@Override
	public final boolean addListener(BrirotoEvent listener)
	{
		return m_listeners.addListener(listener);
	}

	@Override
	public final boolean removeListener(BrirotoEvent listener)
	{
		return m_listeners.removeListener(listener);
	}

	@Override
	public final ItemList<BrirotoEvent> getListeners()
	{
		return m_listeners.listeners;
	}

	@Override
	public final void dispatchEvent(Session session, int type, int code, Object extra)
	{
		m_listeners.eventsOccurred(StringUtils.identity(this), session, type, code, extra);
	}

	@Override
	public final void dispatchDelayed(long delayMs, Object extra)
	{
        m_listeners.putValue(delayMs, extra);
	}

    private void addGroup(Ticket3 ticket, boolean explicit)
    {
        // Add to all groups.
        m_allGroups.addElement(ticket);
        ticket.setSession(m_session);

        // Save the groups.
        if (explicit)
        {
            saveGroups();
        }

        // Ready if all non-default groups are ready.
        if (ticket != m_default)
        {
            checkAllReady(false);
        }

        // Update the session data if it is not already running.
        if (!ticket.isExpired())
        {
            // Adding a group whose isExpired() is false pauses session data unless it is already
            // running.
            if (!m_session.getSessionData().isRunning())
            {
                m_session.getSessionData().setPaused(true);
            }
        }

        // Notify that group has been added.
        dispatchEvent(m_session, 9, 4, ticket);
    }

    private void removeGroup(Ticket3 ticket, boolean explicit)
    {
        // Remove from active groups.
        m_activeGroups.removeElement(ticket);

        // Remove from all groups.
        boolean found = m_allGroups.removeElement(ticket);
        // The reference count is released even when the ticket was not in m_allGroups. Saving,
        // detaching, the readiness check and the event happen only if it was.
        m_refGroups.release(ticket);
        if (found)
        {
            // Save the groups.
            if (explicit)
            {
                saveGroups();
            }

            // Ready if all non-default groups are ready.
            ticket.setSession(null);
            checkAllReady(false);

            // Notify that group has been removed.
            dispatchEvent(m_session, 9, 8, ticket);
        }
    }

    private CopyableVector<GroupHandle>                 m_activeGroups = new CopyableVector<GroupHandle>();
    private CopyableVector<GroupHandle>                 m_allGroups = new CopyableVector<GroupHandle>();
	private RefCounter<GroupHandle>				        m_refGroups = new RefCounter<GroupHandle>();
	private BrirotoSession              				m_session;
	private Ticketer                     			    m_taskQueue;
	private StorageUnit                                 m_storage = new StorageUnit();
    private CommonSink                                  m_listeners = new CommonSink(StringUtils.intern("GroupManager"));
    private Ticket3                                     m_default;
    private boolean                                     m_ready = false;
    /**
     * Package-visible so GroupReadyNotifier can set it after a deferred ready event.
     */
    boolean                                             m_readyNotified = false;

    // members that the SDK files call on this type (the session hands the group manager out as its Shares)
    public void eventsOccurred(Object session, int type, int code, Object extra) { dispatchEvent((Session) session, type, code, extra); }
}
