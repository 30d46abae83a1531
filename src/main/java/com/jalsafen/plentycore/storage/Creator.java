/*
 * Factory for a Model built from the seven Events column values, given in the table's column
 * order.
 */
package com.jalsafen.plentycore.storage;

public interface Creator<T extends Model> {
  T create(
      final String uuid,
      final String visitorId,
      final String visitId,
      final String eventName,
      final String time,
      final String json,
      final Long userId
  );
}
