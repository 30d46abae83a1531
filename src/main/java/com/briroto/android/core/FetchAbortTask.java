/*
 * Disconnects an HTTP request when it runs after a delay. If the fetcher has already set done once
 * the request finished, a late run leaves that request alone.
 */
package com.briroto.android.core;

import com.briroto.android.hal.HttpRequest;

/**
 * @exclude
 */
final class FetchAbortTask implements Runnable
{
    public FetchAbortTask(HttpFetcher fetcher, HttpRequest request) {
        this.owner = fetcher;
        _request = request;
        done = false;
    }

    @Override
    public final void run() {
        if (!done)
            _request.disconnect();
    }

    boolean done;
    final HttpFetcher owner;
    private HttpRequest _request;
}
