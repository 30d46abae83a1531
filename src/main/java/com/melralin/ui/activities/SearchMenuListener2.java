/*
 * Ties the expand state of the search action to uiEnabled. Expanding enables PIN entry and
 * refreshes the PIN prompt; collapsing disables it and hides the prompt.
 */
package com.melralin.ui.activities;

import android.view.MenuItem;
import android.view.View;

final class SearchMenuListener2 implements MenuItem.OnActionExpandListener {
  final StartChatActivity activity;
  SearchMenuListener2(StartChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemActionExpand(MenuItem menuItem) {
    activity.uiEnabled = true;
    activity.updatePinPrompt();
    return true;
  }

  @Override
  public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
    activity.uiEnabled = false;
    activity.pinPromptView.setVisibility(View.GONE);
    // Returning true from both handlers lets the action view expand and collapse.
    return true;
  }
}
