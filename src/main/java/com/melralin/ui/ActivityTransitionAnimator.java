/*
 * Picks the transition an activity plays on start and on stop from two animation kinds, where zero
 * means unset. A start fills unset kinds with the footer or default kind, and each callback maps
 * its kind to an animation pair.
 */
package com.melralin.ui;

import android.app.Activity;

import com.melralin.R;
import com.melralin.ui.lifecycle.LifecycleAdapter;

public final class ActivityTransitionAnimator extends LifecycleAdapter {
  /**
   * Set by callers beforehand; a defaulted value is stored here and reused on later calls.
   */
  public int exitAnimation;
  public int enterAnimation;

  @Override
  public final void onStart(Activity activity) {
    // activities with a footer action bar use the footer animation unless one was set
    if (activity.findViewById(R.id.footer_action_bar) != null) {
      // The footer kind replaces both values only when enter is unset; a preset enter leaves exit
      // as it is.
      if (enterAnimation == 0) {
        enterAnimation = AnimationType.FOOTER;
        exitAnimation = AnimationType.FOOTER;
      }
    }
    if (enterAnimation == 0) {
      enterAnimation = AnimationType.DEFAULT;
    }

    // The kind minus one indexes the switch map, so it must be at least one; case 3 passes zeros,
    // which turns animation off.
    switch (TransitionSwitchMap.cases[enterAnimation - 1]) {

    case 1:
      activity.overridePendingTransition(R.anim.bottom_to_up, R.anim.zoom_out);
      break;
    case 2:
      activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_static);
      break;
    case 3:
      activity.overridePendingTransition(0, 0);
      break;
    }
  }

  @Override
  public final void onStop(Activity activity) {
    if (exitAnimation == 0) {
      exitAnimation = AnimationType.DEFAULT;
    }

    switch (TransitionSwitchMap.cases[exitAnimation - 1]) {
    case 1:
      activity.overridePendingTransition(R.anim.zoom_in, R.anim.up_to_bottom);
      break;
    case 2:
      activity.overridePendingTransition(R.anim.slide_static, R.anim.slide_out_to_right);
      break;
    case 3:
      activity.overridePendingTransition(0, 0);
      break;
    }
  }
}
