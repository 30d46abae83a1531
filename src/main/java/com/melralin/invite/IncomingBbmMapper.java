/*
 * Mapped list that turns each Invitation into an InviteFilter tagged IncomingBBM, wrapping it in
 * an Invite so the search filters can test it the same way as the other invite kinds.
 */
package com.melralin.invite;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.MappedList;
import com.melralin.model.Invitation;

/**
* Converts a Invitation item to a InviteFilter for filtering
*/
final class IncomingBbmMapper extends MappedList {
  final InvitesActivity activity;
  IncomingBbmMapper(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  public Object map(Object item) throws ObservableException {
      Invitation invite = (Invitation) item;
      return InviteFilter.create(new Invite(invite), InviteType.IncomingBBM);
  }
}
