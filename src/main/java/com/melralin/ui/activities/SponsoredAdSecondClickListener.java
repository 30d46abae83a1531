/*
 * Forwards a click to the static runCallbackAndFinish of its sponsored ad activity.
 */
package com.melralin.ui.activities;

import android.view.View;

final class SponsoredAdSecondClickListener implements View.OnClickListener {
  final SponsoredAdActivity activity;
  SponsoredAdSecondClickListener(SponsoredAdActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    SponsoredAdActivity.runCallbackAndFinish(this.activity);
  }
}
