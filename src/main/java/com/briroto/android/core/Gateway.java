package com.briroto.android.core;

import com.briroto.android.api.EventContext;
import com.facebook.ads.internal.j.Place;
import com.briroto.android.common.Marker;
import com.briroto.android.hal.Request;

/**
 * open, then contacts, events and requests go out through the same interface.
 */
public interface Gateway extends Marker
{
    void open();

    void addContact(Place place);

    void addEvent(EventContext session);

    void sendRequest(Request request, String eventDetails);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void attach(Object a0) {  }
    default void close() {  }
    default com.briroto.android.common.ItemList<com.briroto.android.api.Ticket> copy() { return null; }
    default void detach() {  }
    default void init(Object a0, String a1) {  }
    default <R> R setReady(boolean a0) { return null; }
    // briroto-gen end
}
