/*
 * Maps the spinner position to a filter mode: position 0 means the activity's own mode and any
 * other position means mode 1. Only when the mode changes does it update the title, mark the
 * activity dirty and rebuild the list.
 */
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
      // For example, with activity.mode 0, position 0 gives 0 and position 2 gives 1.
      final int newMode = (position == 0) ? activity.mode : 1;
      if(activity.filterMode != newMode)
      {
         activity.filterMode = newMode;
         activity.updateTitle();
         activity.dirty = true;
         activity.rebuildSections();
      }
   }


   @Override public final void onNothingSelected(final AdapterView<?> parent) {}
}
