/*
 * Marker-typed callback whose single method receives a session.
 */
package com.briroto.android.core;

public interface EventListener2 extends com.briroto.android.common.Marker
{
    void onEvent(com.facebook.ads.internal.j.Session session);
}
