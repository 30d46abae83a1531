/*
 * Fronts a CommonSink labelled "Event": adding and removing listeners and updating values pass
 * straight through, and dispatch picks the sink's path by whether a session is given.
 */
package com.briroto.android.core;

import com.briroto.android.api.EventDispatcher;
import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.common.ItemList;
import com.briroto.android.hal.Helpers;

/*package*/ final class EventSource
    implements EventDispatcher
{
    public EventSource()
    {
        // Initialize
        mDispatcher = new CommonSink(Helpers.literal("Event"));
    }

    ///////////////////////////////////////////////////////////////////////////
    // EventDispatcher Implementation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public final boolean addListener(BrirotoEvent listener)
    {
        // Add the listener
        return mDispatcher.addListener(listener);
    }

    @Override
    public final boolean removeListener(BrirotoEvent listener)
    {
        // Remove the listener
        return mDispatcher.removeListener(listener);
    }

    @Override
    public final ItemList<BrirotoEvent> getListeners()
    {
        // Returns the sink's own listeners field rather than building a new list.
        return mDispatcher.listeners;
    }

    @Override
    public final void dispatch(Session s, int event, int info, Object data)
    {
        // If this is session specific, use the conditional
        if (null != s)
        {
            // With a session, the sink's eventsOccurred path is used, and this source is passed to
            // it as well.
            mDispatcher.eventsOccurred(Helpers.cast(this), s, event, info, data);
        }

        // Otherwise use the generic flow
        else
        {
            // Here s is always null, so the generic path receives a null session.
            mDispatcher.dispatchEvents(s, event, info, data);
        }
    }

    @Override
    public final void putValue(long id, Object data)
    {
        // Update the data
        mDispatcher.putValue(id, data);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////

    private CommonSink mDispatcher;
}
