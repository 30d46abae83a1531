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
}
