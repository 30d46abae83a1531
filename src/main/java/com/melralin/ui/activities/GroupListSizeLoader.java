/*
 * Computed value that gives the number of members in the activity's group, as an Integer boxed
 * from the size of the queried member list.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class GroupListSizeLoader extends Computed {
    final GroupConversationActivity activity;

    GroupListSizeLoader(GroupConversationActivity activity) {
      this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
    return Alaskaki.getPresenceModel().queryGroupMembers(activity.groupUri).get2().size();
    }
  }
