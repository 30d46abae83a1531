package com.briroto.android.core;

import com.briroto.android.api.EventSource;

/**
 * An EventSource that also takes start and a session listener.
 */
public interface Broadcaster extends EventSource
{
    void start();

    void setListener(BrirotoSession registry);
}
