/*
 * Delays delivery of a session event: the session and listener are fixed when the object is built,
 * and when it runs it passes the session to the listener only if the session is active.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.Session;

/*package*/ final class ConditionalDispatch implements Runnable
{
    ///////////////////////////////////////////////////////////////////////////
    // Construction
    ///////////////////////////////////////////////////////////////////////////
    
    public ConditionalDispatch(Session s, EventListener2 listener)
    {
        // Initialize
        mSession = s;
        mListener = listener;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Runnable
    ///////////////////////////////////////////////////////////////////////////
    
    @Override
    public final void run()
    {
        // The check happens when the Runnable runs, so a session that went inactive after this was
        // queued gets no event.
        if ((mSession.isActive())) 
        {
            mListener.onEvent(mSession);
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////
    
    private Session mSession;
    private EventListener2 mListener;
}
