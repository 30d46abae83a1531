package com.melralin.ui.activities;

import android.support.v7.widget.ga;

final class GroupSearchQueryListener implements ga {
  final StartGroupChatActivity activity;
  GroupSearchQueryListener(StartGroupChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean a(String s) {
    return false;
  }

  @Override
  public final boolean b(String s) {
    activity.filteredContacts.setText(s);
    activity.contactAdapter.notifyDataSetChanged();
    return true;
  }
}
