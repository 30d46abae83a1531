/*
 * User service extension that removes tickets by id, takes session events, refreshes, and records
 * locations and places.
 */
package com.briroto.android.core;

public interface UserCallback extends com.briroto.android.api.UserService
{
    void removeTicket(String id);
    void onSessionEvent(com.facebook.ads.internal.j.Session session);
    void refresh();
    void addLocation(com.briroto.android.common.Document response, String extra, long stamp);
    void addPlace(com.briroto.android.hal.HalContext ctx, String key);
}
