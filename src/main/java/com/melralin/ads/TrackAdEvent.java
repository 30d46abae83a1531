/*
 * Event of type trackAd carrying the action and slot labels plus the ad id.
 */
package com.melralin.ads;

public final class TrackAdEvent extends AnalyticsEvent {
  TrackAdEvent(TrackAdAction action, TrackAdSlotKind slot, String id) {
    super("trackAd");
    putField("action", action.toString());
    putField("context", slot.toString());
    putField("id", id);
  }
}
