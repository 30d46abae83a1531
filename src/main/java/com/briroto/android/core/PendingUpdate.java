package com.briroto.android.core;

/**
 * Batch request that takes its host from the session state and initializes its request.
 */
final class PendingUpdate extends BatchRequest {

    public PendingUpdate(BrirotoSession gs, RequestBatch batch) {
        super(gs, batch);
        _host = gs.getState().getHost();
        retryPolicy.reset();
    }

}
