/*
 * A Runnable that GroupManager.checkAllReady posts to deliver a deferred ready event. When it
 * runs, it acts only if the session reports ready: it sets the manager's m_readyNotified and fires
 * the event. Otherwise it does nothing and does not post itself again.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Session;

final class GroupReadyNotifier implements Runnable
{
    public GroupReadyNotifier(Session session, GroupManager manager, EventListener2 event)
    {
        m_session = session;
        m_event = event;
        m_manager = manager;
    }

    @Override
    public final void run()
    {
        if (m_session.isReady())
        {
            m_manager.m_readyNotified = true;
            m_event.onEvent(m_session);
        }
    }

    private EventListener2      m_event;
    private Session             m_session;
    private GroupManager        m_manager;
}
