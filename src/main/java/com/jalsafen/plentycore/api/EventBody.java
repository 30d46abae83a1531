/*
 * Immutable JSON body for one event upload, with each field written by Gson under its snake_case
 * key. EventSyncTask builds one per stored EventModel, copying its fields and parsing the stored
 * json text into properties.
 */
package com.jalsafen.plentycore.api;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public final class EventBody {
  @SerializedName("id") public final String id;
  @SerializedName("visit_id") public final String visitId;
  @SerializedName("name") public final String name;
  @SerializedName("properties") public final JsonObject properties;
  @SerializedName("time") public final String time;
  /**
   * Boxed Long so that it can be null when the stored event has no user id.
   */
  @SerializedName("user_id") public final Long userId;

  public EventBody(
      final String id,
      final String visitId,
      final String name,
      final JsonObject properties,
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
