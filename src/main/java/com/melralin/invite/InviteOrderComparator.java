/*
 * Sorted list source that orders InviteFilter items newest first by the timestamp of the Invite
 * each one wraps, so different invite kinds share one time order.
 */
package com.melralin.invite;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.SortedListSource;
import com.melralin.util.CommonUtils;

/**
* Sorts a list of InviteFilter objects by reverse chronological order
*/
final class InviteOrderComparator extends SortedListSource {
  final InvitesActivity activity;
  InviteOrderComparator(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  public int compareItems(Object a, Object b) throws ObservableException {
      InviteFilter x = (InviteFilter) a;
      InviteFilter y = (InviteFilter) b;
      // For example, with x at 10 and y at 40, the sign of 40 minus 10 is positive, so the older x
      // sorts after y.
      return CommonUtils.signum(y.invite.timestamp - x.invite.timestamp);
  }
}
