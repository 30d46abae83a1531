/*
 * Event source for a network endpoint, configured through setters for host, port, path, secure
 * flag and millisecond timeout, with a separate open call.
 */
package com.briroto.android.core;

import com.briroto.android.api.EventSource;

public interface Channel extends EventSource
{
    public void open();

    public void setPort(int port);

    public void setListener(BrirotoSession session);

    public void setHost(String host);

    public void setSecure(boolean transport);

    public void setTimeoutMs(int limit);

    public void setPath(String path);
}
