package com.melralin.ui.activities;

import android.support.v4.view.ay;
import android.view.MenuItem;
import android.view.View;

final class SearchMenuListener2 implements ay {
  final StartChatActivity activity;
  SearchMenuListener2(StartChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean a(MenuItem menuItem) {
    activity.uiEnabled = true;
    activity.updatePinPrompt();
    return true;
  }

  @Override
  public final boolean b(MenuItem menuItem) {
    activity.uiEnabled = false;
    activity.pinPromptView.setVisibility(View.GONE);
    return true;
  }
}
