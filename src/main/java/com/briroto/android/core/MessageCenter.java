package com.briroto.android.core;

import android.content.Context;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.Platform;
import com.briroto.android.hal.SmsScheduler;
import com.briroto.android.hal.StringUtils;

/*package*/ final class MessageCenter implements Broadcaster
{
    public MessageCenter()
    {
        m_sink = new CommonSink(StringUtils.intern("MessageCenter"));
    }
    
    @Override
    public void start(BrirotoSession session)
    {
        m_session = session;
        
        // No scheduler is created when SMS is off, which is why stop() checks for one.
        if (m_session.isSmsEnabled())
        {
            // Enable sms detection
            SessionData data = m_session.getData();
            long lts = data.getDocument().getLong(StringUtils.intern("g.smsTs"));
            // Scanning starts at the saved timestamp, but never earlier than 187200000 before the
            // current time.
            long smsTime = Math.max(lts, m_session.getCurrentTime() - 187200000L);

            // Save the scheduler for cleanup later
            Platform platform = m_session.getPlatform();
            Context context = platform.getContext();
            m_sync = new SmsScheduler(context);
            // The callback gets this center as owner and a wrapped reference for dispatching
            // events.
            m_sync.schedule(smsTime, new SmsSyncCallback(this, m_session, StringUtils.wrap(this)));
        }
    }
    
    @Override
    public void stop()
    {
        if (null != m_sync)
        {
            m_sync.cancel();
        }
        // m_sync is kept after cancel, so a second stop() cancels it again.
        m_session = null;
    }
    
    @Override
    public boolean addListener(BrirotoEvent listener)
    {
        return m_sink.addListener(listener);
    }

    @Override
    public boolean removeListener(BrirotoEvent listener)
    {
        return m_sink.removeListener(listener);
    }
    
    @Override
    public ItemList<BrirotoEvent> getListeners()
    {
        return m_sink.listeners;
    }

    @Override
    public void dispatchEvent(com.briroto.android.api.Session session, int type, int code, Object extra)
    {
        m_sink.eventsOccurred(StringUtils.wrap(this), session, type, code, extra);
    }
    
    @Override
    public void dispatchDelayed(long _delay, Object callback)
    {
        m_sink.putValue(_delay, callback);
    }
    
    private CommonSink m_sink;
    private BrirotoSession m_session;
    private com.briroto.android.hal.Scheduler m_sync;

}
