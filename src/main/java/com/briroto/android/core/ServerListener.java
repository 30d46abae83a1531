/*
 * Callback interface extending CallThrottle with three hooks: start, session ready, and a response
 * paired with its request that returns a boolean.
 */
package com.briroto.android.core;

import com.briroto.android.api.CallThrottle;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;

public interface ServerListener extends CallThrottle
{
    void onStarted();

    void onSession(BrirotoSession session);

    boolean onResult(Ticket response, TicketEntry request);
}
