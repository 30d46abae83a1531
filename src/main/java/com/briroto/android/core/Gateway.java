package com.briroto.android.core;

import com.briroto.android.api.EventContext;
import com.facebook.ads.internal.j.Place;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.PlatformContext;

/**
 * open, then contacts, events and requests go out through the same interface.
 */
public interface Gateway extends Marker
{
    void close();

    void addContact(Place place);

    void addEvent(EventContext session);

    void open(PlatformContext request, String eventDetails);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default com.briroto.android.common.ItemList<com.briroto.android.api.Ticket> copy() { return null; }
    default boolean setReady(boolean a0) { return false; }
    // briroto-gen end
}
