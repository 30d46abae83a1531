/*
 * Inserts one Events row for the current visit and returns the new row's uuid. Both visitor id and
 * visit id come from separate loadVisit calls, and each call may create a visit or refresh its
 * updated_at before the insert.
 */
package com.jalsafen.plentycore;

import com.jalsafen.plentycore.storage.CreatorHolder;
import com.jalsafen.plentycore.storage.EventModel;
import com.jalsafen.plentycore.storage.EventValues;

import java.util.concurrent.Callable;

public final class InsertEventTask implements Callable<String> {
  final String name;
  final Long eventValue;
  final String data;
  final VisitDatabase owner;

  public InsertEventTask(VisitDatabase db, String page, String data) {
    owner = db;
    name = page;
    eventValue = null;
    this.data = data;
  }

  @Override
  public final String call() throws Exception {
    final VisitDatabase o = owner;
    final String name = this.name;
    final Long eventValue = this.eventValue;
    final String data = this.data;
    // The uuid is generated before the insert and returned, so callers get the row key without
    // reading it back.
    final String uuid = VisitDatabase.newUuid();
    CreatorHolder<EventModel> factory = EventModel.CREATOR;
    EventValues values = new EventValues()
        .setUuid(uuid)
        .setVisitorId(o.loadVisit().visitorId)
        .setVisitId(o.loadVisit().id)
        .setEventName(name)
        .setJson(data);
    // Only a positive value is stored as the user id; null, zero and negatives leave that column
    // unset.
    if (null != eventValue && eventValue > 0) {
      values.setUserId(eventValue);
    }
    o.db.insert("Events", null,
          values.getValues());
    return uuid;
  }
}
