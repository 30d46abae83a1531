/*
 * Session with login, registration and sync flags, accessors for its settings, account, sender,
 * groups, tickets and context, and user and device id setters.
 */
package com.briroto.android.core;

public interface SessionContext extends com.facebook.ads.internal.j.Session
{
    boolean isLoggedIn();
    boolean isRegistered();
    boolean isSynced();
    Dispatcher getSettings();
    Authorizer getAccount();
    MessageSender getSender();
    Notifier getGroups();
    Gateway getTickets();
    com.briroto.android.hal.HalContext getContext();
    void setUserId(String userId);
    void setDeviceId(String deviceId);
}
