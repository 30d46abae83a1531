/*
 * Creator that passes the column values straight to the EventModel constructor in the same order;
 * it backs EventModel.CREATOR.
 */
package com.jalsafen.plentycore.storage;

final class EventModelCreator implements Creator<EventModel> {
  @Override public EventModel create(
      final String uuid,
      final String visitorId,
      final String visitId,
      final String eventName,
      final String time,
      final String json,
      final Long userId
  ) {
    return new EventModel(uuid, visitorId, visitId, eventName, time, json, userId);
  }
}
