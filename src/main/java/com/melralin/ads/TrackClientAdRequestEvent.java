/*
 * Event of type trackClientAdRequest describing a single client ad request.
 */
package com.melralin.ads;

public final class TrackClientAdRequestEvent extends AnalyticsEvent {
  TrackClientAdRequestEvent(String adProvider, String opportunityId, boolean prefetch, String publisherId, long requestOrdinal) {
    super("trackClientAdRequest");
    putField("adProvider", adProvider);
    // batchSize is fixed at 1 for every event of this type.
    putField("batchSize", Long.valueOf(1));
    putField("opportunityId", opportunityId);
    putField("prefetch", Boolean.valueOf(prefetch));
    putField("publisherId", publisherId);
    putField("requestOrdinal", Long.valueOf(requestOrdinal));
  }
}
