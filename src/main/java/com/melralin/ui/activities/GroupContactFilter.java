/*
 * Text filter over group-chat contacts that keys each ContactRef by its name, leaving the matching
 * itself to TextFilteredList.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableValue;
import com.melralin.iceberg.ContactRef;
import com.melralin.d.lists.TextFilteredList;

final class GroupContactFilter extends TextFilteredList {
  final StartGroupChatActivity activity;

  GroupContactFilter(StartGroupChatActivity activity, ObservableValue observableValue) {
    super(observableValue);
    this.activity = activity;
  }

  @Override
  public final String keyOf(Object o) {
    ContactRef ref = (ContactRef)o;
    return ref.getName();
  }
}
