/*
 * Turns a RequestBatch into one JSON request to the server's "batch" path, then folds the reply
 * back into that batch. The constructor copies the scheme flag, agent, path prefix and batch URL
 * from the session state. onPrepare builds the request, and onConnected parses the reply through a
 * BatchResponseHandler into the batch's fields. onComplete then acts on those fields: it re-queues
 * requests marked "retry", updates session data and reports to the batch sink. On a transfer
 * failure or an abort, dropFailedEntries discards requests that are not dirty, and onCancel
 * flushes the batch while the session is still active.
 */
package com.briroto.android.core;

// Sends the queued requests to the server as one batch.
class BatchHttpJob extends HttpJob
{
    private Renderer    settings;
    protected RequestBatch  batch;
    private boolean     secure;
    private String      agent;
    private String      pathPrefix;
    private String      batchUrl;
    private BrirotoSession session;

    /**
     * Every connection setting is read once, here. A later change to the session state does not
     * reach a job that has already been built.
     */
    public BatchHttpJob(BrirotoSession session, RequestBatch s)
    {
        super();
        forceComplete = true;
        this.session = session;
        batch = s;
        settings = (Renderer)this.session.getRenderer();
        Ticketer et = this.session.getState();
        secure = et.isReady();
        agent = et.getValue();
        pathPrefix = et.getKeyName();
        batchUrl = et.getLabelName();
    }

    // build url and request body
    @Override
    public final void onPrepare()
    {
        // Check if we have anything to send...
        if (0 == batch.requests.size() || com.briroto.android.hal.StringUtils.isEmpty(batchUrl)) {
            cancel();
            return;
        }

        StringBuilder urlBuilder;
        urlBuilder = new StringBuilder(256);
        // The URL is the scheme prefix, then pathPrefix, then "batch". For example, secure with
        // pathPrefix "api/" gives the https prefix followed by "api/batch". batchUrl is not part
        // of the URL; it only goes to setAuthToken.
        urlBuilder.append(secure ? ServerUrls.httpsPrefix() : ServerUrls.httpPrefix());
        urlBuilder.append(pathPrefix);
        urlBuilder.append("batch");
        String url;
        url = urlBuilder.toString();
        // configure the connection
        connection.setUrl(url);
        connection.setHeader(com.briroto.android.hal.StringUtils.keyOf("Content-Type"), com.briroto.android.hal.StringUtils.keyOf("application/json"));
        com.briroto.android.common.Document notAddr;
        // notAddr is passed into serializeRequests and read back afterwards with isClosed. The
        // agent header is added only when that returns true, so serialization must run before the
        // header check.
        notAddr = new DataValue(false);
        String requestString;
        requestString = batch.serializeRequests(notAddr);
        connection.setMethod(2);
        connection.setBody(requestString);
        // send the agent header when serialization flagged it
        if (notAddr.isClosed()) {
            connection.setHeader(com.briroto.android.hal.StringUtils.keyOf("X-BrirotoAgent"), agent);
        }

        setAuthToken(batchUrl);

        Logger2.logPacket(requestString);
    }

    // evaluate the response
    @Override
    public final void onConnected()
    {
        // After a failed transfer or an empty body, nothing is parsed and the batch keeps its
        // earlier field values.
        if (!isSucceeded()) {
            return;
        }

        String message = connection.readBody();
        if (null == message) {
            return;
        }

        Logger2.logPacket(message);

        // parse the response and copy the results into the batch
        com.briroto.android.json.JsonParser parser = new com.briroto.android.json.JsonParserImpl();
        // The handler fills batch.requests and batch.completed as it parses. Its status, error
        // code, details, time, email and url are copied onto the batch below even when parsing
        // fails.
        BatchResponseHandler handler = new BatchResponseHandler(batch.requests, batch.completed, parser);
        parser.setHandler(handler);
        boolean parsed = parser.parse(message);
        parser.close();
        batch.requestUrl = handler.status;
        batch.requestBody = handler.errorCode;
        batch.requestTag = handler.errorDetails;
        batch.lastPollTime = handler.time;
        batch.sessionKey = handler.email;
        batch.sessionLabel = handler.url;
        // The job's success now also depends on whether the reply parsed.
        succeeded = parsed;
        if (!succeeded) {
            Logger2.log(5, "[http:batch]: failed with parsing error");
        }
    }

    // on complete
    @Override
    public void onComplete()
    {
        super.onComplete();
        // Once the session is inactive, nothing more happens, not even the renderer update.
        if (!session.isActive()) {
            return;
        }

        boolean isSucceeded;
        isSucceeded = isSucceeded();
        settings.setDrawn(isSucceeded);

        if (isSucceeded) {
            batch.updateTimeout(batch.lastPollTime);

            // Only a status of exactly "ok" takes the per-request path. Any other status,
            // including null or empty, is handled as a batch-level error.
            if (!com.briroto.android.hal.StringUtils.isEmpty(batch.requestUrl) &&
                (batch.requestUrl.equals("ok")))
            {
                int count;
                String id;

                // clear them all
                batch.requests.removeAllElements();
                // check all completed requests, and decide which ones to keep
                count = batch.completed.size();
                for (int ii=0; ii<count; ++ii) {
                    // get this one
                    SyncTarget r;
                    r = batch.completed.elementAt(ii);
                    // see if it needs to be retried
                    String url = batch.urls.elementAt(ii);
                    boolean keepIt = false;
                    id = r.getId();
                    // Example with ids "ok", "retry", "rate_limited" and "bad". "ok" and "bad"
                    // both reach the report branch, where isActive picks the log line. "retry" is
                    // re-queued. "rate_limited" sets the mode on the session state and is skipped
                    // without any outcome log.
                    if (!id.equals("ok")) {
                        if (id.equals("retry")) {
                            // keep this one, to retry
                            keepIt = true;
                            Logger2.log(3, url + " needs to be retried");
                        } else if (id.equals("rate_limited")) {
                            // rate limited!
                            Ticketer et = batch.session.getState();
                            et.setMode(33554432);
                            Logger2.log(3, url + " was rate limited");
                            continue;
                        }
                    }

                    // keep this request/response to retry it later?
                    if (keepIt) {
                        batch.requests.addElement(r);
                    } else {
                        // report the outcome
                        if (!r.isActive()) {
                            Logger2.log(4, url + " failed with error: " + r.getUrl() + " details: " + r.getPath());
                        } else {
                            Logger2.log(3, url + " succeeded");
                        }
                    }
                }
                SessionData sd;
                sd = batch.session.getSessionData();
                // Email and URL from the reply overwrite session data only when the reply carried
                // them.
                if (batch.sessionKey != null) {
                    sd.setEmail(batch.sessionKey);
                }
                if (batch.sessionLabel != null) {
                    sd.setUrl(batch.sessionLabel);
                }

                batch.sink.onSuccess(com.briroto.android.hal.StringUtils.tagOf(batch));
            } else {
                Logger2.log(4, "http://batch: failed with error: " + com.briroto.android.hal.StringUtils.orEmpty(batch.requestBody) + " details: " + com.briroto.android.hal.StringUtils.orEmpty(batch.requestTag));
                // With no error code, the sink is not called at all, so neither onFailure nor
                // onToken fires.
                if (com.briroto.android.hal.StringUtils.isEmpty(batch.requestBody)) {
                    return;
                }

                // specific handling of rate_limited
                if (batch.requestBody.equals("rate_limited")) {
                    // rate limited!
                    Ticketer et = batch.session.getState();
                    et.setMode(33554432);
                    // On rate limiting, every queued request is dropped before onFailure runs.
                    batch.requests.removeAllElements();
                }

                batch.sink.onFailure(com.briroto.android.hal.StringUtils.tagOf(batch));

                // specific handling of oauth token failure
                if (batch.requestBody.equals("oauth_token")) {
                    // onToken runs after onFailure and receives batch.sessionId.
                    batch.sink.onToken(batch.sessionId);
                }
            }
        } else {
            // The transfer itself failed, so only dirty requests are kept for a later batch.
            dropFailedEntries();
        }
    }

    // abort
    @Override
    public final void abortBatch()
    {
        super.abortBatch();
        dropFailedEntries();
    }

    /**
     * Resets and removes each request that is not dirty, keeping dirty ones queued. ii and count
     * step back after a removal because removeElementAt shifts later elements down. For example,
     * with [clean, dirty], removing index 0 moves dirty to index 0, and ii returns to 0 to check
     * it.
     */
    private void dropFailedEntries()
    {
        // remove any entries which are not dirty
        com.briroto.android.hal.CopyableVector<SyncTarget> v;
        v = batch.requests;
        int count;
        count = v.size();
        for (int ii=0; ii<count; ++ii) {
            // get next sync target
            SyncTarget p;
            p = v.elementAt(ii);
            // check dirty state
            if (p.isDirty()) {
                continue;
            }
            // reset it
            p.reset();
            // remove it
            v.removeElementAt(ii);
            // update loop variables
            --ii;
            --count;
        }

        // close this batch if no requests are left
        if (0 == v.size()) {
            cancel();
        }
    }

    @Override
    public final void onCancel()
    {
        super.onCancel();
        if (session.isActive()) {
            // The flush runs only while the session is active; after shutdown the batch is left as
            // it is.
            batch.flushRequests(true);
        }
    }
}
