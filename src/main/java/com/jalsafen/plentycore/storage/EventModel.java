/*
 * Immutable row of the Events table, built through the static CREATOR holder. EventSyncTask reads
 * its public fields to build EventBody values.
 */
package com.jalsafen.plentycore.storage;

@SuppressWarnings("WeakerAccess")
public final class EventModel implements Model {

  public static final CreatorHolder<EventModel> CREATOR =
      new CreatorHolder<EventModel>(new EventModelCreator());

  /**
   * Wraps the same CREATOR instance, so both constants reach one EventModelCreator.
   */
  public static final FactoryHolder<EventModel> CREATOR_FACTORY =
      new FactoryHolder<EventModel>(EventModel.CREATOR);

  public final String uuid;
  public final String visitId;
  public final String eventName;
  public final String json;
  public final String time;
  public final Long userId;
  private final String visitorId;

  /**
   * Parameter order follows the Events table columns and Creator.create, which differs from the
   * field order.
   */
  public EventModel(
      final String uuid,
      final String visitorId,
      final String visitId,
      final String eventName,
      final String time,
      final String json,
      final Long userId
  ) {
    this.uuid = uuid;
    this.visitorId = visitorId;
    this.visitId = visitId;
    this.eventName = eventName;
    this.json = json;
    this.time = time;
    this.userId = userId;
  }
}
