package com.briroto.android.core;

import com.briroto.android.api.EventSink;
import com.briroto.android.hal.ActivityUpdateListener;
import com.briroto.android.hal.StringUtils;

/*package*/ final class SmsSyncCallback
    implements ActivityUpdateListener
{
    public SmsSyncCallback(MessageCenter owner, BrirotoSession session, EventSink callback)
    {
        this.owner = owner;
        m_session = session;
        m_callback = callback;
    }
    
    @Override
    public void setInterval(long value)
    {
        SessionData data = m_session.getData();
        long lts = data.getDocument().getLong(StringUtils.intern("g.smsTs"));
        // The stored timestamp only moves forward; an older or equal value skips the persist.
        if (value > lts)
        {
            data.getDocument().putLong(StringUtils.intern("g.smsTs"), value);
            data.persist();
        }
    }

    @Override
    public void reportEvent(boolean isIn, long duration, String name, String properties)
    {
        // Only report if session still valid
        if (m_session.isReady())
        {
            // Callback to delegate of sms event
            SmsEvent event = new SmsEvent(isIn, duration, name, properties);
            // The event is sent before the ticket is created, and only while the session is ready.
            m_callback.dispatchEvent(m_session, 65543, 1, event);
        
            // Add the ticket from the message to the session
            Ticketing ticket = (Ticketing)Invite.create(0, null, null, name);
            // Duration is set only when Invite.create returns a ticket.
            if (null != ticket)
            {
                ticket.setDuration(duration);
            }
            BrirotoSession session = m_session;
            session.putTicket(properties, ticket);
        }
    }
    
    final MessageCenter owner;
    private BrirotoSession m_session;
    private EventSink m_callback;
}
