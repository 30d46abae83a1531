package com.briroto.android.core;

/**
 * Service bound to one BrirotoSession through attachSession; detach releases it.
 */
public interface SessionHolder extends com.briroto.android.api.Service
{
    void attachSession (BrirotoSession session);
    void detach ();
    void setReady (boolean ready);
}
