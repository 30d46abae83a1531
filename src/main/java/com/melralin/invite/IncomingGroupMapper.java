/*
 * Mapped list that wraps each GroupInvitation in an Invite and tags it IncomingGroup, producing
 * InviteFilter items that the group search filter can match against the query.
 */
package com.melralin.invite;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.MappedList;
import com.melralin.group.GroupInvitation;

/**
* Converts a GroupInvitation item to a InviteFilter for filtering
*/
final class IncomingGroupMapper extends MappedList {
  final InvitesActivity activity;
  IncomingGroupMapper(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  public Object map(Object item) throws ObservableException {
      GroupInvitation invite = (GroupInvitation) item;
      return InviteFilter.create(new Invite(invite), InviteType.IncomingGroup);
  }
}
