/*
 * Filtered list that keeps the outgoing InviteFilter items matching the activity's current search
 * query, which is read again for every item tested.
 */
package com.melralin.invite;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

/**
* Filters a list of InviteFilter objects based on a search criteria
*/
final class OutgoingInviteSearchFilter extends FilteredList {
  final InvitesActivity activity;
  OutgoingInviteSearchFilter(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  protected boolean test(Object item) throws ObservableException {
      InviteFilter filter = (InviteFilter) item;
      String query = activity.searchQuery.get();
      return filter.matches(query);
  }
}
