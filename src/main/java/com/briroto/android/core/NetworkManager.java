package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.StringUtils;

/*package*/ final class NetworkManager
    implements Renderer
{
    public NetworkManager()
    {
        m_success = false;
        m_failCount = 0;
        
        m_sink = new CommonSink(StringUtils.intern("NetworkManager"));
    }
    
    @Override
    public boolean isFailing()
    {
        // Failing means more than three consecutive failures.
        return (3 < m_failCount);
    }
    
    @Override
    public void setListener(BrirotoSession session)
    {
        m_session = session;
    }
    
    @Override
    public void render()
    {
        // Clears listeners and the session, so setDrawn does nothing until setListener is called
        // again.
        m_sink.clearListeners();
        m_session = null;
    }
       
    @Override
    public void setDrawn(boolean success)
    {
        // Results arriving without a session are not counted.
        if (null != m_session)
        {
            if (!success)
            {
                m_failCount++;
                // Fires only on the fourth consecutive failure, so the event and log are not
                // repeated while failures continue.
                if (4 == m_failCount)
                {
                    dispatchEvent(m_session, 5, 1, null);  

                    // Only record on initial failure                    
                    m_session.getEvents().record(StringUtils.intern("network"), StringUtils.intern("state"), StringUtils.intern("failing"));
                }
            }
            else
            {
                m_success = true;
                // Read before the counter is cleared, so recovery is reported only if failing was
                // reported.
                boolean failing = (3 < m_failCount);
                m_failCount = 0;
                if (failing)
                {
                    dispatchEvent(m_session, 5, 2, null);  

                    // Only record on actual recovery 
                    m_session.getEvents().record(StringUtils.intern("network"), StringUtils.intern("state"), StringUtils.intern("recovered"));
                }
            }
        }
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

    private boolean m_success;
    private int m_failCount;
    private BrirotoSession m_session;
    private CommonSink m_sink;
}
