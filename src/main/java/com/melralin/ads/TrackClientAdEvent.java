/*
 * Event of type trackClientAd recording a client ad action with provider, impression, opportunity
 * and publisher ids. The request ordinal is boxed as a Long before JSON conversion.
 */
package com.melralin.ads;

public final class TrackClientAdEvent extends AnalyticsEvent {
  TrackClientAdEvent(ClientAdAction action, String adProvider, String impressionId, String opportunityId, String publisherId, long requestOrdinal) {
    super("trackClientAd");
    putField("action", action.toString());
    putField("adProvider", adProvider);
    putField("impressionId", impressionId);
    putField("opportunityId", opportunityId);
    putField("publisherId", publisherId);
    putField("requestOrdinal", Long.valueOf(requestOrdinal));
  }
}
