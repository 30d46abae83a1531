/*
 * Static factory for five analytics event types. Their constructors are package-private, so code
 * outside the package creates them through these methods. Each method returns a new event whose
 * payload fields are already filled.
 */
package com.melralin.ads;

import java.util.List;

import org.json.JSONObject;

public abstract class AdEventFactory {
  public static BlockSponsorEvent createBlockSponsor(AdSlotKind slot, String id) {
    BlockSponsorEvent event = new BlockSponsorEvent(slot, id);
    return event;
  }

  public static HideAdEvent createHideAd(HideAdSlotKind slot, String id) {
    HideAdEvent event = new HideAdEvent(slot, id);
    return event;
  }

  /**
   * The element list is converted by JsonUtil.toJsonValue inside the event's putField. The type
   * string is a body field and is separate from the message type requestListChange.
   */
  public static RequestListChangeEvent createRequestListChange(List<JSONObject> elements, String type) {
    RequestListChangeEvent event = new RequestListChangeEvent(elements, type);
    return event;
  }

  public static RequestListRemoveEvent createRequestListRemove(List<JSONObject> elements, String type) {
    RequestListRemoveEvent event = new RequestListRemoveEvent(elements, type);
    return event;
  }

  public static TrackAdEvent createTrackAd(TrackAdAction action, TrackAdSlotKind slot, String id) {
    TrackAdEvent event = new TrackAdEvent(action, slot, id);
    return event;
  }
}
