package com.briroto.android.core;

import com.briroto.android.api.AdData;
import com.briroto.android.api.Attribute;
import com.briroto.android.api.Entry;
import com.facebook.ads.internal.j.Place;
import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.api.TicketList;
import com.briroto.android.common.Attachable;
import com.briroto.android.common.Document;
import com.briroto.android.common.Waypoint;
import com.briroto.android.hal.KeyedMap;

/**
 * A <code>SessionController</code> manages the state of a single ticket.
 */
public interface SessionController extends Ticket, Attachable
{
    /**
     * Lifecycle calls. The state they leave is read back through isActive, getState, isExpired and
     * isSharing.
     */
    public void start();
    public boolean isActive();

    public String getNickname();
    public Document getAccount();
    public String getToken();
    public long getExpiration();
    
    public int getState();
    
    public void pause();
    public void resume();
    public boolean isExpired();
    /**
     * Keyed first by a Long id, then by attribute name. setEntries takes the same two-level shape.
     */
    public KeyedMap<Long,KeyedMap<String,Attribute>> getEntries();
    
    public long getStartTime();
    public long getEndTime();

    /**
     * Access to the attached session.
     * 
     * @return  the session this controller is attached to
     */
    public BrirotoSession getTicket();
    
    /**
     * Access to the PacketHandler for this session.
     * 
     * @return  the PacketHandler object used by this instance
     */
    public PacketHandler getPacketHandler();

    public void stop();
    public boolean isSharing();

    public Waypoint getWaypoint();

    public void setRange(long start, long end);
    /**
     * Takes the same start and end as setRange, plus the TicketList for that range.
     */
    public void setRangeItems(long start, long end, TicketList list);

    /**
     * Per-item setters share the long remote id as their key.
     */
    public void setValueFor(long remoteId, String value);
    public void setEnabledFor(long remoteId, boolean enabled);

    public void setAd(AdData ad);
    public void setPlace(Place place);
    public void setTicket(Ticket ticket);
    public void setTicketList(TicketList list);

    public void setAttribute(Attribute attribute);
    public void setEntry(Entry entry);
    public void setEntries(KeyedMap<Long,KeyedMap<String,Attribute>> entries);

    public void setWaypoint(Waypoint destination);

    public void attachTo(SessionController account, boolean allowHostChange, boolean duplicate);
    /**
     * Takes both the session and the handler that getTicket and getPacketHandler expose.
     */
    public void attach(BrirotoSession ticket, PacketHandler packetHandler);
    public boolean hasFlag(int flag);
    public void setMode(int mode);
    public void removeEntry(Entry entry);
    public void removePacket(TicketEntry packet);

    public void setPaused(boolean paused);

    public boolean isOlderThan(long time);
    public void setStartTime(long time);
    /**
     * Packets here are TicketEntry objects, the type PacketHandler.onPacket receives.
     */
    public void addPacket(TicketEntry packet);
    public void setVisible(boolean visible);
    public void setEndTime(long time);
    public void setNickname(String nickname);
    public void setToken(String token);
    public void setAccount(String account);
    public void setUrl(String url);
    public void setIcon(String remoteId);
}
