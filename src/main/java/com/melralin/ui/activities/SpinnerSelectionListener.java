package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener that switches the policy list's view mode when the spinner selection changes
 */
final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
   final ProtectedPolicyActivity activity;

   SpinnerSelectionListener(final ProtectedPolicyActivity act) { activity = act; }


   @Override
   public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
   {
      // Position 0 selects the activity's default mode and any other position selects mode 1.
      final int newMode = (position == 0) ? activity.defaultMode : 1;
      // Reselecting the current mode does nothing. Otherwise entitlements are updated before the
      // list is refreshed.
      if(activity.mode != newMode)
      {
         activity.mode = newMode;
         activity.refreshSelection();
         ProtectedPolicyActivity.updateEntitlements(activity);
         ProtectedPolicyActivity.refreshPolicyList(activity);
      }
   }


   @Override public final void onNothingSelected(final AdapterView<?> parent) {}
}
