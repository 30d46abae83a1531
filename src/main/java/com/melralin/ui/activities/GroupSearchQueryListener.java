/*
 * Feeds each change of the group search text into filteredContacts and then redraws the contact
 * list; submit is left to the SearchView default.
 */
package com.melralin.ui.activities;

import android.support.v7.widget.SearchView;


final class GroupSearchQueryListener implements SearchView.OnQueryTextListener {
  final StartGroupChatActivity activity;
  GroupSearchQueryListener(StartGroupChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onQueryTextSubmit(String s) {
    return false;
  }

  @Override
  public final boolean onQueryTextChange(String s) {
    activity.filteredContacts.setText(s);
    activity.contactAdapter.notifyDataSetChanged();
    // Returning true marks the text change as handled.
    return true;
  }
}
