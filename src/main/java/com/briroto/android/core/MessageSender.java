package com.briroto.android.core;

/**
 * Contact edits and removal go by id; requests and messages also name a ticket.
 */
public interface MessageSender extends com.briroto.android.common.Marker
{
    void addContact(String name, String phone, String url);

    void removeContact(String id);

    void updateContact(String id, com.briroto.android.common.Document doc);

    void sendRequest(com.briroto.android.api.Ticket contact, String id, String message, String url);

    void sendMessage(com.briroto.android.api.Ticket contact, String id, com.briroto.android.common.Document doc);

    void clearMessages();

    void handleEvent(com.facebook.ads.internal.j.Session session);

    // briroto-gen: members that the SDK files call on this type (added; the first commit lacked them)
    default void attach(Object a0) {  }
    // briroto-gen end
}
