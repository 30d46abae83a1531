/*
 * Copies every change and submit of the search text into the activity's observable search query,
 * which the search filters and the section loader read. Returning false lets the search view carry
 * out its default handling.
 */
package com.melralin.invite;

import android.support.v7.widget.SearchView;


/**
 * Listens for query changes from the searchview.
 */
final class InviteSearchQueryListener implements
      SearchView.OnQueryTextListener {
  final InvitesActivity activity;

  InviteSearchQueryListener(InvitesActivity activity) {
      this.activity = activity;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
      activity.searchQuery.set(newText);
      return false;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
      activity.searchQuery.set(query);
      return false;
  }
}
