/*
 * Keeps an invitation in the filtered list when it is incoming, unread and has any status but
 * Accepted; an invitation that is accepted, read or outgoing fails the test.
 */
package com.melralin.model;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

public final class PendingIncomingFilter extends FilteredList {
   final UserDataModel owner;

   public PendingIncomingFilter(UserDataModel owner, ObservableValue source) {
      super(source);
      this.owner = owner;
   }

   @Override
   protected final boolean test(Object x) throws ObservableException {
      Invitation inv = (Invitation)x;
      return inv.status != InvitationStatus.Accepted && inv.incoming && !inv.read;
   }
}
