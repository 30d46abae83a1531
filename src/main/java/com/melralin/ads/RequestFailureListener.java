/*
 * Callback handed to each loader to report a failed request and its position.
 */
package com.melralin.ads;

public interface RequestFailureListener {
    void onRequestFailed(int orderingIndex, String opportunityId, int batchLimit, int batchSize, boolean prefetch);
}
