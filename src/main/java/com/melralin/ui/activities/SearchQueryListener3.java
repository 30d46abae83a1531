/*
 * On each change of the search text, re-filters the start-chat list and decides whether the text
 * can start a chat by PIN, then refreshes the prompt and the list.
 */
package com.melralin.ui.activities;

import android.support.v7.widget.SearchView;
import android.view.inputmethod.EditorInfo;

import com.melralin.Alaskaki;
import com.melralin.invite.InviteHelper;

final class SearchQueryListener3 implements SearchView.OnQueryTextListener {
  final StartChatActivity activity;
  SearchQueryListener3(StartChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onQueryTextSubmit(String s) {
    return false;
  }

  @Override
  public final boolean onQueryTextChange(String s) {
    // A new query clears any earlier not-found result.
    activity.contactNotFound = false;
    // Trimming means " ab12 " is filtered and checked as "ab12".
    activity.pinQuery = s.trim();
    activity.applySearchFilter(activity.pinQuery);
    activity.searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
    // The text counts as a PIN only if it differs from the user's own PIN, ignoring case, and is
    // either a hex PIN or a valid invite code.
    activity.pinFound = !activity.pinQuery.equalsIgnoreCase(Alaskaki.getAdsModel().getOwnPin())
                          && (InviteHelper.isHexPin(activity.pinQuery)
                                      || InviteHelper.isValidInviteCode(activity.pinQuery));
    activity.updatePinPrompt();
    activity.contactAdapter.notifyDataSetChanged();
    return true;
  }

}
