/*
 * Event of type trackAdOpportunityComplete whose body holds only the opportunity id.
 */
package com.melralin.ads;

public final class TrackAdOpportunityCompleteEvent extends AnalyticsEvent {
  TrackAdOpportunityCompleteEvent(String opportunityId) {
    super("trackAdOpportunityComplete");
    putField("opportunityId", opportunityId);
  }
}
