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

    // The session's avatar loader (AvatarSync) is a TicketListener: it is attached to and detached
    // from the session, takes avatar requests and reports when a sync finishes.
    void attach(BrirotoSession session);
    void detach();
    boolean requestAvatar(com.briroto.android.hal.ImageSource target, String avatarName);
    boolean isBusy();
    void finish(boolean changed, boolean updateStore);
    boolean request(com.briroto.android.hal.ImageSource target);
    boolean needsAvatar();
    void onDataChanged(String key, com.briroto.android.hal.ImageSource target, String avatarName);

    /** An upload request completes the sync under this name (finish). */
    default void complete(boolean changed, boolean updateStore) { finish(changed, updateStore); }
}
