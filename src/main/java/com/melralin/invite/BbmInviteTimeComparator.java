/*
 * Sorted list source that keeps Invitation items in newest-first order by comparing their
 * timestamps.
 */
package com.melralin.invite;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.SortedListSource;
import com.melralin.model.Invitation;
import com.melralin.util.CommonUtils;

/**
* Sorts incoming invitations by reverse chronological order
*/
final class BbmInviteTimeComparator extends SortedListSource {
  final InvitesActivity activity;
  BbmInviteTimeComparator(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  public int compareItems(Object a, Object b) throws ObservableException {
      Invitation x = (Invitation) a;
      Invitation y = (Invitation) b;
      // The reversed subtraction puts later invitations first. With x at 50 and y at 80, the sign
      // of 80 minus 50 is positive, so the older x sorts after y.
      return CommonUtils.signum(y.timestamp - x.timestamp);
  }
}
