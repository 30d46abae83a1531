/*
 * Requests a pairing code for the API key. On success it writes the code and expiry into the
 * caller's params document and passes the code to the session's feed. On failure it gives the feed
 * the error and reports it through the callback, which is not called on success.
 */
package com.briroto.android.core;

import com.briroto.android.common.Document;
import com.briroto.android.hal.StringUtils;

final class PairingRequest extends RequestBase {
    private Feed manager;
    private String apiKey;
    private RouteListener callback;
    private PairingResponse response7;
    private Document params;

    public PairingRequest(BrirotoSession session, RouteListener callback, Document params) {
        super();

        // The session's feed is cast to Feed because setSource and setError are called on it.
        manager = (Feed)session.getFeed();
        this.callback = callback;
        apiKey = session.getApiKey();
        response7 = new PairingResponse();
        response = response7;
        this.params = params;
    }

    @Override
    public final int getType() {
        return 1;
    }

    @Override
    public final boolean appendTo(StringBuilder command) {
        command.append("account/pairing?api_key=");
        command.append(StringUtils.urlEncode(apiKey));
        return true;
    }

    @Override
    public final boolean isActive() {
        boolean success;

        if (response7.result.equals("ok")) {
            success = true;

            // params is shared with the caller, so these values are visible to it once the request
            // completes.
            params.put(StringUtils.makeString("code"), response7.code);
            params.put(StringUtils.makeString("expires"), response7.expires);

            manager.setSource(response7.code);
        } else {
            success = false;

            ServerError error = new ServerError(1, response7.error, response7.errorDetail);

            manager.setError(error);

            callback.onFinished(true, 4, error);
        }

        return success;
    }

    @Override
    public final void reset() {
        response7 = new PairingResponse();
        response = response7;
    }

}
