/*
 * Filters start-group contacts by the activity's selected group id, using lastSeenMap to find the
 * group value stored for each user uri.
 */
package com.melralin.ui.activities;

import java.util.Map;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.iceberg.ContactRef;
import com.melralin.d.lists.FilteredList;

final class GroupMemberFilter extends FilteredList {
  final StartGroupChatActivity activity;

  GroupMemberFilter(StartGroupChatActivity activity, ObservableValue observableValue) {
    super(observableValue);
    this.activity = activity;
  }

  // A group id of -1 accepts everyone; -2 accepts local and cloud directory contacts.
  @Override
  protected final boolean test(Object o) throws ObservableException {
    ContactRef ref = (ContactRef)o;
    String contactUri = null;
    boolean matches = false;
    if (activity.groupId == -1) {
      return true;
    }
    switch (ref.kind) {
      case USER:
        contactUri = ref.user.uri;
        // A user with an entry matches only when that value equals groupId, so a value of 5 passes
        // only while groupId is 5.
        Long lastSeen = (Long) ((Map) activity.lastSeenMap.get2()).get(contactUri);
        if (lastSeen != null) {
          return lastSeen.longValue() == activity.groupId;
        }
        // A user with no entry falls through with matches still false and is rejected, as is any
        // other contact kind.
        break;
      case LOCAL_CONTACT:
      case CLOUD_DS_USER:
        matches = activity.groupId == -2;
        break;
    }
    return matches;
  }
}
