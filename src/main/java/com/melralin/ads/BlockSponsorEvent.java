/*
 * Event of type blockSponsor carrying the slot's label as context and the given id.
 */
package com.melralin.ads;

public final class BlockSponsorEvent extends AnalyticsEvent {
  BlockSponsorEvent(AdSlotKind slot, String id) {
    super("blockSponsor");
    putField("context", slot.toString());
    putField("id", id);
  }
}
