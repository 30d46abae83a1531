/*
 * Passes a failed ad request on to the next loader in the mediator's waterfall, treating
 * orderingIndex as a position in adRequesters. The same opportunityId, batch values and prefetch
 * flag are forwarded. When no position is left, the opportunity is reported complete.
 */
package com.melralin.ads;

import com.melralin.AppLog;

final class RequestFailureHandler implements RequestFailureListener {
    
    final AdRequestMediator mediator;
    
    RequestFailureHandler(AdRequestMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public final void onRequestFailed(int orderingIndex, String opportunityId, int batchLimit, int batchSize, boolean prefetch) {
        if (mediator.contextRef.get() == null) {
            AppLog.logDebug("%sUser leaves context; ignore requesting Ads", mediator.logTag);
        }
        else {
            AppLog.logDebug("%sFailed to request Ad with orderIndex %d", mediator.logTag, orderingIndex);

            // Example: with three loaders, a failure at index 1 requests index 2, and a failure at
            // index 2 gives 3, which ends the pass.
            int nextRequestIndex = orderingIndex+1;

            if (mediator.contextRef.get() == null) {
                AppLog.logDebug("%sIgnore requestAd; user left context", mediator.logTag);
            }
            else if (nextRequestIndex >= mediator.adRequesters.size()) {
                AppLog.logDebug("%sThe end of AdRequester list reached.");
                if (mediator.adRequesters.size()>0)
                    AdUtils.trackAdOpportunityComplete(opportunityId);
            }
            else if (nextRequestIndex < 0) {
                AppLog.logDebug("%sIgnore requestAd with orderingIndex: %d", mediator.logTag, nextRequestIndex);
            }
            else {
                AppLog.logDebug("%srequestAd with orderingIndex: %d, batchSize=%d and prefetch=%b", mediator.logTag, nextRequestIndex, batchSize, prefetch);
                mediator.adRequesters.get(nextRequestIndex).request(opportunityId, batchLimit, batchSize, prefetch);
            }
        }
    }
}
