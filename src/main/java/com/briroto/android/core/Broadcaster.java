package com.briroto.android.core;

import com.briroto.android.api.EventSource;

/**
 * An EventSource that is also started with a session and stopped.
 */
public interface Broadcaster extends EventSource
{
    void stop();

    void start(BrirotoSession registry);
}
