package com.melralin.invite;

import android.support.v7.widget.ga;

/**
 * Listens for query changes from the searchview.
 */
final class InviteSearchQueryListener implements
      ga {
  final InvitesActivity activity;

  InviteSearchQueryListener(InvitesActivity activity) {
      this.activity = activity;
  }

  /**
   * Both callbacks store the text in activity.searchQuery the same way, and both return false.
   */
  @Override
  public boolean b(String newText) {
      activity.searchQuery.set(newText);
      return false;
  }

  @Override
  public boolean a(String query) {
      activity.searchQuery.set(query);
      return false;
  }
}
