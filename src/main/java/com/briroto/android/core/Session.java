/*
 * Session that tracks tickets through SessionController handles: they are added, updated, removed
 * or cancelled, and isTracking queries them, optionally since a given time. It has a lifecycle of
 * start, pause, resume and close, timeouts that can be forced, and sync through sendTo.
 */
package com.briroto.android.core;

import com.briroto.android.api.BaseSession;
import com.briroto.android.api.Record;
import com.briroto.android.api.SessionTicket;
import com.briroto.android.hal.ValueMap;

/**
 * Also acts as a PacketHandler. onPacket receives a BrirotoSession.
 */
public interface Session extends BaseSession, PacketHandler
{
    public void setTimeout(long timeout);

    public void setTimeoutAndForce(long timeout, boolean force);

    public void addTicket(SessionController controller);

    /**
     * params maps a Long key to an inner table that maps string keys to TicketEntry values; api is
     * passed alongside as an int.
     */
    public void updateTicket(SessionController controller, int api, com.briroto.android.hal.TableMap<Long, com.briroto.android.hal.TableMap<String, TicketEntry>> params);

    public void sendTo(SyncState state, boolean force);

    public void onPacket(BrirotoSession packet);

    public boolean isTracking(SessionTicket ticket);

    public boolean isTrackingSince(SessionTicket ticket, long since);

    public void removeTicket(SessionController controller);

    public void setPaused(boolean paused);

    public void cancelTicket(SessionController controller);

    public void start();

    public void pause();

    public void resume();

    public boolean isActive();

    public void close();
}
