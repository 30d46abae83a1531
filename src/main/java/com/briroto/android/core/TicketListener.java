package com.briroto.android.core;

import com.facebook.ads.internal.j.BrirotoEvent;
import com.briroto.android.hal.NetworkRequest;

/**
 * Callbacks that decide, per request and per target, whether a result is accepted, and that
 * receive state, result and session changes.
 */
public interface TicketListener extends BrirotoEvent
{
    boolean isReady();
    boolean isCancelled();
    boolean shouldAccept(NetworkRequest request);
    boolean shouldAcceptTarget(NetworkRequest request, String target);
    void onStarted();
    void onState(boolean force, boolean connected);
    void onResult(String key, NetworkRequest request, String result);
    void onSession(BrirotoSession session);
}
