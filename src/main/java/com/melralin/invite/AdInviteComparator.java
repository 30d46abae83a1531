/*
 * Sorted list source that orders Ad items newest first by creation time, sorting the observable
 * input list it wraps.
 */
package com.melralin.invite;

import com.melralin.ads.Ad;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.SortedListSource;
import com.melralin.util.CommonUtils;

/**
* Sorts incoming ads by reverse chronological order
*/
final class AdInviteComparator extends SortedListSource {
  final InvitesActivity activity;
  AdInviteComparator(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  public int compareItems(Object a, Object b) throws ObservableException {
      Ad x = (Ad) a;
      Ad y = (Ad) b;
      // Subtracting x from y puts later ads first. With x at 100 and y at 200, the sign of the
      // difference is positive, so the older x sorts after y.
      return CommonUtils.signum(y.creationTime - x.creationTime);
  }
}
