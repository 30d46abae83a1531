/*
 * Sorted list source that orders GroupInvitation items newest first by timestamp.
 */
package com.melralin.invite;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.SortedListSource;
import com.melralin.group.GroupInvitation;
import com.melralin.util.CommonUtils;

/**
* Sorts a list of GroupInvitation objects by reverse chronological order
*/
final class GroupInviteComparator extends SortedListSource {
  final InvitesActivity activity;
  GroupInviteComparator(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  public int compareItems(Object a, Object b) throws ObservableException {
      GroupInvitation x = (GroupInvitation) a;
      GroupInvitation y = (GroupInvitation) b;
      // The sign of y minus x puts larger timestamps first. With x at 100 and y at 300 the result
      // is positive, so the older x follows y.
      return CommonUtils.signum(y.timestamp - x.timestamp);
  }
}
