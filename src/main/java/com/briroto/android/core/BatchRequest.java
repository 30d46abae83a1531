/*
 * Runs the queued requests of a RequestBatch one at a time as an HTTP job, always working on the
 * element at index 0 of batch.requests. onPrepare builds the URL, headers and body for that head
 * request. onConnected parses a successful response through the request's own handler. onComplete
 * then either drops the head on failure or calls advanceBatch, and it queues this same job again
 * while requests remain. The secure flag, agent, host and token are read from session state once
 * in the constructor and reused for every request in the batch.
 */
package com.briroto.android.core;

import com.briroto.android.json.JsonParser;
import com.briroto.android.json.JsonParserImpl;
import com.briroto.android.hal.StringUtils;

class BatchRequest extends HttpJob
{
    public BatchRequest(BrirotoSession briroto, RequestBatch batch)
    {
        forceComplete = true;

        _briroto = briroto;
        this.batch = batch;
        // The renderer is looked up once here; onComplete reports each request's success or
        // failure to it through setDrawn.
        _renderer = (Renderer)_briroto.getRenderer();

        // These values are copied into fields at construction, so later reassignments in the
        // session state are not seen by any request this job sends.
        AdActionType state = _briroto.getState();
        _secure = state.isSecure();
        _agent = state.getAgent();
        _host = state.getHost();
        _token = state.getToken();
    }

    //================================================================================
    // HttpJob Methods
    //================================================================================

    @Override
    public final void onPrepare()
    {
        int count = batch.requests.size();
        // An empty batch cancels the job instead of sending anything.
        if (count == 0)
        {
            cancel();
            return;
        }

        // Build the next request.
        SyncTarget item = batch.requests.elementAt(0);

        // The URL is kept in _requestUrl so that onComplete can pass it to advanceBatch, which
        // uses it in its log messages.
        _requestUrl = RequestBase.buildUrl(_secure, _host, item);
        connection.setUrl(_requestUrl);

        // Set the appropriate headers.
        if (item.isReady())
        {
            connection.setHeader(StringUtils.keyOf("X-BrirotoAgent"), _agent);
        }

        // Write body.
        String body =  item.getKey();
        boolean haveBody = !StringUtils.isEmpty(body);
        // The HTTP method depends on both the request's type and whether a non-empty body exists.
        int method = HttpJob.normalizeStatus(item.getType(), haveBody);
        // Content-Type is set only when there is a body to send.
        if (haveBody)
        {
            connection.setHeader(StringUtils.keyOf("Content-Type"), StringUtils.keyOf("application/json"));
        }
        connection.setMethod(method);
        // The token captured in the constructor is applied on every run, including each run for a
        // later request in the batch.
        setAuthToken(_token);
        connection.writeBody(body);

        // Log.
        Logger2.logPacket(body);
    }

    @Override
    public final void onConnected()
    {
        // Only successful connections are parsed; a JSON parse failure then sets succeeded to
        // false, so onComplete treats the request as failed.
        if (isSucceeded())
        {
            // Log.
            String body = connection.getResponseText();
            Logger2.logPacket(body);

            // Parse response.
            SyncTarget item = batch.requests.elementAt(0);
            JsonParser parser = new JsonParserImpl();
            // The head request supplies its own handler, so the parsed values land in that request
            // object, where advanceBatch later reads them.
            parser.pushHandler(item.createRequest(parser));
            succeeded = parser.parse(body);
            parser.clearHandlers();
            if (!succeeded)
            {
                Logger2.log(5, "http:batch: failed with parsing error");
            }
        }
    }

    @Override
    public final void onComplete()
    {
        super.onComplete();
        // Once the session is no longer alive, a completed job neither drops nor advances any
        // request.
        if (_briroto.isAlive())
        {
            boolean success = isSucceeded();
            _renderer.setDrawn(success);
            if (!success)
            {
                // On failure the head is dropped unless dirty, and the early return keeps the
                // batch from advancing.
                handledTimedOut();
                return;
            }

            // Advance the batch; run this job again while requests remain.
            if (advanceBatch(batch, _requestUrl))
            {
                // On success with requests left, the same job object goes back on the job queue,
                // so onPrepare runs again against the new head.
                _briroto.getJobQueue().add(StringUtils.wrap(this));
            }
        }
    }

    @Override
    public final void onFail()
    {
        super.onFail();

        handledTimedOut();
    }

    @Override
    public final void onCancel()
    {
        super.onCancel();
        if (_briroto.isAlive())
        {
            // Remaining requests are flushed only while the session is alive.
            batch.flushRequests(true);
        }
    }

    private void handledTimedOut()
    {
        // Remove the request and update state.
        SyncTarget item = batch.requests.elementAt(0);
        // A dirty request stays at the head of the batch; a clean one is reset and removed.
        if (!item.isDirty())
        {
            item.reset();
            batch.requests.removeElementAt(0);
        }

        // If no requests remain, cancel this job.
        if (batch.requests.size() == 0)
        {
            cancel();
        }
    }

    /*package*/ static boolean advanceBatch(RequestBatch batch, String request)
    {
        // Figure out what we did.
        SyncTarget item = batch.requests.elementAt(0);
        // The batch timeout is updated from the head request first, so it happens even when the
        // result is an error.
        batch.updateTimeout(item.getTime());
        // When the id is not "ok", the getUrl value is checked as an error code. "oauth_token"
        // removes the batch and its session id from the sink, and "rate_limited" sets a flag on
        // the session state. Both return false with the head still in place, which stops the job
        // from queuing itself again. Any other code falls through like a normal result.
        if (!item.getId().equals("ok"))
        {
            String error = item.getUrl();
            if (error.equals("oauth_token"))
            {
                batch.sink.removeItem(StringUtils.wrap(batch));
                batch.sink.removeItem(batch.sessionId);
                return false;
            }
            if (error.equals("rate_limited"))
            {
                AdActionType state = batch.session.getState();
                state.addFlag(33554432);
                return false;
            }
        }

        // isActive only decides which message is logged; the head is removed below in either case.
        if (item.isActive())
        {
            Logger2.log(3, request + " succeeded");
        }
        else
        {
            Logger2.log(4, request + " failed with error: " + item.getUrl() + " details: " + item.getPath());
        }

        // If the session has died, the head is kept and the job is not queued again.
        if (!batch.session.isAlive())
        {
            return false;
        }

        // Remove current request from batch.
        batch.requests.removeElementAt(0);

        // With a batch of three requests that all succeed, the first two calls return true and the
        // third empties the list, calls setHost on the sink and returns false.
        if (batch.requests.size() == 0)
        {
            batch.sink.setHost(StringUtils.wrap(batch));
            return false;
        }

        // More requests remain.
        return true;
    }

    // Support member's
    private String                  _agent;
    protected String                _host;
    private String                  _requestUrl;
    private String                  _token;
    private boolean                 _secure;
    protected RequestBatch          batch;
    private BrirotoSession          _briroto;
    private Renderer                _renderer;
}
