/*
 * Pairs an event listener with the event type it was queued for, as a plain mutable marker record.
 */
package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.common.Marker;

final class PendingAction implements Marker
{
    public int eventType;
    public BrirotoEvent listener;

    public PendingAction(BrirotoEvent listener, int eventType)
    {
        this.listener = listener;
        this.eventType = eventType;
    }
}
