/*
 * Adapts a one-argument session callback to the four-argument event listener, supplying a fixed
 * event type and info value; the data argument is always null because mData is only ever set to
 * null.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.facebook.ads.internal.j.Session;
import com.briroto.android.common.Marker;

/*package*/ final class EventNotifier implements EventListener2
{
    public EventNotifier(BrirotoEvent listener, int eventType, int info)
    {
        mListener = listener;
        mEventType = eventType;
        mInfo = info;
        mData = null;
    }

    @Override
    public final void onEvent(Session n)
    {
        mListener.onEvent(n, mEventType, mInfo, mData);
    }

    private BrirotoEvent mListener;
    private int mEventType;
    private int mInfo;
    private Marker mData;
}
