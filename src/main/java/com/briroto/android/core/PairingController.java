/*
 * Forwards listener management and event delivery to a CommonSink created under a fixed name, and
 * raises events on the stored session listener. setSource and setEntry both report event code 17,
 * with detail 4 for a string and 8 for a payload, and pass the value as the cookie. hasListener
 * adds the listener to the sink and returns that call's result.
 */
package com.briroto.android.core;

import com.briroto.android.api.EventListener;
import com.facebook.ads.internal.j.Payload;
import com.briroto.android.api.Session;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.StringUtils;

/**
 * Pairing controller.
 *
 */
public final class PairingController implements Feed
{
    /**
     * Constructs a PairingController.
     */
    public PairingController()
    {
        m_events = new CommonSink(StringUtils.staticString("PairingManager"));
    }


//---------------------------------------------------------------------------
// Feed Interface
//---------------------------------------------------------------------------


    @Override
    public void setListener(BrirotoSession listener)
    {
        m_listener = listener;
    }

    @Override
    public void setSource(final String value)
    {
        // Until setListener is called, m_listener is null and the event goes out with a null
        // session.
        onEvent(m_listener, 17, 4, value);
    }

    @Override
    public void setEntry(final Payload value)
    {
        onEvent(m_listener, 17, 8, value);
    }

    @Override
    public boolean hasListener(final EventListener listener)
    {
        return m_events.addListener(listener);
    }

    @Override
    public boolean removeListener(final EventListener listener)
    {
        return m_events.removeListener(listener);
    }

    @Override
    public ItemList<com.facebook.ads.internal.j.BrirotoEvent> getListeners()
    {
        return m_events.listeners;
    }

    @Override
    public void notifyEvent(long events, Object cookie)
    {
        m_events.putValue(events, cookie);
    }

    @Override
    public void onEvent(Session session, int events, int details, Object cookie)
    {
        // Every event names this controller, wrapped by StringUtils.wrapThis, as its source.
        m_events.eventsOccurred(StringUtils.wrapThis(this), session, events, details, cookie);
    }

//---------------------------------------------------------------------------
// Private Fields
//---------------------------------------------------------------------------

    private BrirotoSession m_listener;
    private CommonSink m_events;
}
