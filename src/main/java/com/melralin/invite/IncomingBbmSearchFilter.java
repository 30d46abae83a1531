/*
 * Filtered list that keeps the incoming contact InviteFilter items that match the activity's
 * current search query. The query is read from its observable on every test.
 */
package com.melralin.invite;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableValue;
import com.melralin.d.lists.FilteredList;

/**
* Filters a list of InviteFilter objects based on a search criteria
*/
final class IncomingBbmSearchFilter extends FilteredList {
  final InvitesActivity activity;
  IncomingBbmSearchFilter(InvitesActivity activity, ObservableValue input) {
      super(input);
      this.activity = activity;
  }

  @Override
  protected boolean test(Object item) throws ObservableException {
      InviteFilter filter = (InviteFilter) item;
      return filter.matches(activity.searchQuery.get());
  }
}
