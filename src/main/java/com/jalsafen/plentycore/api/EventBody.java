package com.jalsafen.plentycore.api;

import com.garraro.gson.a.c_2;
import com.garraro.gson.x;

/**
 * Wire form of one stored event. Fields are copied as they are from EventModel, and userId may be
 * null.
 */
@SuppressWarnings("WeakerAccess")
public final class EventBody {
  @c_2(a = "id") public final String id;
  @c_2(a = "visit_id") public final String visitId;
  @c_2(a = "name") public final String name;
  @c_2(a = "properties") public final x properties;
  @c_2(a = "time") public final String time;
  @c_2(a = "user_id") public final Long userId;

  public EventBody(
      final String id,
      final String visitId,
      final String name,
      final x properties,
      final String time,
      final Long userId
  ) {
    this.id = id;
    this.visitId = visitId;
    this.name = name;
    this.properties = properties;
    this.time = time;
    this.userId = userId;
  }
}
