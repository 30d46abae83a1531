package com.briroto.android.core;

import com.facebook.ads.internal.j.Ticket;
import com.facebook.ads.internal.j.TicketEntry;
import com.briroto.android.common.Marker;

/**
 * A <code>PacketHandler</code> handles packets for a session.
 */
public interface PacketHandler extends Marker
{
    /**
     * Delivers a packet to the handler.
     * 
     * @param packet   the packet
     */
    void onPacket(TicketEntry packet);


    /**
     * Called when a packet has been sent.
     * 
     * @param ticket   the ticket the packet belongs to
     * @param packet   the packet that was just sent
     */
    void onPacketSent(Ticket ticket, TicketEntry packet);


    /**
     * Flushes the handler.
     * 
     */
    void onFlush();

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void addInvite(Object a0, Object a1) {  }
    default void onRecordRemoved(Object a0) {  }
    // briroto-gen end
}
