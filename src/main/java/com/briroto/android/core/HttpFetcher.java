/*
 * Downloads a bitmap over HTTP for entries whose name starts with "http", making up to RETRY_COUNT
 * attempts. Each attempt builds a request whose timeout comes from a BackoffTimer. It posts a
 * FetchAbortTask on the scheduler to disconnect the request if it runs too long, and keeps the
 * request in _activeRequests under _lock while it executes. It then cancels the abort and decodes
 * the body. The first attempt that yields a loaded bitmap is returned; otherwise the method sleeps
 * for the timer's delay and tries again, returning null after the last failure or on interruption.
 */
package com.briroto.android.core;

import com.briroto.android.common.Marker;
import com.briroto.android.common.Scheduler;
import com.briroto.android.hal.AndroidHttpRequest;
import com.briroto.android.hal.BitmapResource;
import com.briroto.android.hal.ConnectionControl;
import com.briroto.android.hal.CopyableVector;
import com.briroto.android.hal.HttpRequest;
import com.briroto.android.hal.ReentrantLockAdapter;
import com.briroto.android.hal.StringUtils;

/**
 * @exclude
 */
final class HttpFetcher extends KeyedMatcher
{
    public HttpFetcher(Scheduler scheduler) {
        _executor = scheduler;
        _lock = new ReentrantLockAdapter();
        _activeRequests = new CopyableVector<HttpRequest>();
        this.key = StringUtils.intern("http");
    }

    @Override
    public final boolean matches(NamedEntry entry) {
        final String url = entry.getName();
        return !StringUtils.isEmpty(url) && (0 == url.indexOf("http", 0));
    }

    @Override
    public final Marker withFilter(NamedEntry entry) {
        // The URL is taken from getId, whereas matches tested getName.
        String url = entry.getId();

        HttpRequest request;
        long timeout;
        int code;
        BitmapResource result = null;

        BackoffTimer backoffTimer = new BackoffTimer();
        backoffTimer.reset2();
        for (int retries = 0; retries < RETRY_COUNT; ++retries) {
            try {
                // Create the request, pass in data and method
                request = new AndroidHttpRequest();
                request.setUrl(url);
                if (!StringUtils.isEmpty(null)) {
                    request.setMethod(2);
                    request.setBody(null);

                    if (!StringUtils.isEmpty(null))
                        request.setHeader(StringUtils.intern("Content-Type"), null);
                } else {
                    request.setMethod(1);
                }

                // Set timeout
                timeout = backoffTimer.getCount();
                request.setTimeout(timeout);

                // Reset response
                request.reset();

                // Schedule abort at timeout
                final FetchAbortTask abortRunner = new FetchAbortTask(this, request);
                // The abort fires after getTimeMillis from the same timer, so a request still
                // blocked in execute is disconnected by the scheduler.
                _executor.postDelayed(abortRunner, backoffTimer.getTimeMillis());

                try {
                    _lock.start();
                    _activeRequests.addElement(request);
                    _lock.stop();
                } catch (Exception ex) {
                }

                try {
                    request.execute();
                } catch (Exception ex) {
                    Logger2.logException(ex, false);
                }

                try {
                    _lock.start();
                    _activeRequests.removeElement(request);
                    _lock.stop();
                } catch (Exception ex) {
                }

                // Setting done before cancelling covers a run that was already dispatched: that
                // run then sees done and skips the disconnect.
                abortRunner.done = true;
                _executor.cancel(abortRunner);

                // Save status
                code = request.getResponseCode();

                int size = request.getContentLength();

                BitmapResource output;
                try {
                // Only a 200 with a length carries the file
                if ((200 == code) && (size > 0)) {
                    // Save the file contents
                    output = new BitmapResource();
                    output.load(request.getResponseBytes());

                    // Make sure the bitmap loaded
                    if (!output.isLoaded()) {
                        // A body that does not decode into a bitmap counts as a failed attempt, so
                        // the loop retries instead of returning it.
                        output = null;
                    }
                } else {
                    output = null;
                }
                } finally {
                // Disconnecting in finally releases the connection even when load throws. The
                // exception then reaches the outer catch and the attempt is retried.
                request.disconnect();
                }

                if (null != output) {
                    result = output;
                    return result;
                }
            } catch (Exception ex) {
                Logger2.logException(ex, false);
            }

            // Wait some time between retries
            long delay = backoffTimer.getStatus();
            try
            {
                // The wait comes from getStatus on the same timer that supplied the timeout.
                Thread.sleep(delay);
            } catch (InterruptedException ie) {
                // Restoring the interrupt flag and leaving the loop lets the caller see the
                // interruption; result is still null at that point.
                Thread.currentThread().interrupt();
                break;
            } catch (Throwable t) {
            }
        }
        return result;
    }

    static final int RETRY_COUNT = 5;

    private Scheduler _executor;

    private ConnectionControl _lock;
    private CopyableVector<HttpRequest> _activeRequests;
}
