/*
 * Computed flag telling whether any group returned by queryGroups has calendar appointments. Below
 * SDK 23 it is always false.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.Group;
import com.melralin.util.CommonUtils;

final class HasCalendarItemsLoader extends Computed {
    final GroupConversationActivity activity;

    HasCalendarItemsLoader(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
      boolean result = false;
      if (CommonUtils.isSdk23OrLater()) {
        ObservableListValue<Group> groupList =
            Alaskaki.getPresenceModel().queryGroups();
        BbmLog.logDebug(
          "mHasCalendarItems.compute: groupList.isPending()=" + groupList.isPending() +
          " groupList.get().size=" + groupList.get2().size());
        // While the group list is still pending, the result stays false instead of waiting.
        if (!groupList.isPending()) {
          for (Group group : groupList.get2()) {
            ObservableListValue<?> appointmentList =
                Alaskaki.getPresenceModel().queryGroupCalendarAppointments(group.uri);
            // Groups whose appointment list is pending are skipped, and the scan stops at the
            // first group with at least one appointment; for example, groups with 0, pending and 2
            // appointments give true at the third group.
            if (!appointmentList.isPending()) {
              result = appointmentList.get2().size() > 0;
              if (result) {
                break;
              }
            }
          }
        }
      }
      BbmLog.logDebug("mHasCalendarItems.compute: " + result);
      return result;
    }
  }
