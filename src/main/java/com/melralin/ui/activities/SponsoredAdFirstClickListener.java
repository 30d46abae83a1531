/*
 * Forwards a click to the static handleAdClick of its sponsored ad activity.
 */
package com.melralin.ui.activities;

import android.view.View;

final class SponsoredAdFirstClickListener implements View.OnClickListener {
  final SponsoredAdActivity activity;
  SponsoredAdFirstClickListener(SponsoredAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SponsoredAdActivity.handleAdClick(this.activity);
  }
}
