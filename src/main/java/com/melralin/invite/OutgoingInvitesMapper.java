/*
 * Mapped list that wraps each outgoing Invitation in an Invite and tags it OutgoingInvites, so the
 * outgoing search filter can test it against the query.
 */
package com.melralin.invite;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.MappedList;
import com.melralin.model.Invitation;

/**
* Converts a Invitation item to a InviteFilter for filtering
*/
final class OutgoingInvitesMapper extends MappedList {
  final InvitesActivity activity;
  OutgoingInvitesMapper(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  public Object map(Object item) throws ObservableException {
      Invitation invite = (Invitation) item;
      return InviteFilter.create(new Invite(invite), InviteType.OutgoingInvites);
  }
}
