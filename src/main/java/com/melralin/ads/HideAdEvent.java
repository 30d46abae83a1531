/*
 * Event of type hideAd carrying the slot's label as context and the given id.
 */
package com.melralin.ads;

public final class HideAdEvent extends AnalyticsEvent {
  HideAdEvent(HideAdSlotKind slot, String id) {
    super("hideAd");
    putField("context", slot.toString());
    putField("id", id);
  }
}
