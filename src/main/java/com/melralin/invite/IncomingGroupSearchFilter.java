/*
 * Filtered list that keeps the group InviteFilter items whose matches check accepts the activity's
 * current search query, read again for every item tested.
 */
package com.melralin.invite;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

/**
* Filters a list of InviteFilter objects based on a search criteria
*/
final class IncomingGroupSearchFilter extends FilteredList {
  final InvitesActivity activity;
  IncomingGroupSearchFilter(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  protected boolean test(Object item) throws ObservableException {
      InviteFilter filter = (InviteFilter) item;
      return filter.matches(activity.searchQuery.get());
  }
}
