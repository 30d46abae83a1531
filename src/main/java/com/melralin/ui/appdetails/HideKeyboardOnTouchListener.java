/*
 * Hides the soft keyboard and clears the focused view whenever the fragment's root view or channel
 * grid is touched.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnTouchListener implements View.OnTouchListener
{
  final MyChannelsFragment fragment;

  HideKeyboardOnTouchListener(final MyChannelsFragment fragment)
  {
     this.fragment = fragment;
  }

  @Override
  public final boolean onTouch(final View v, final MotionEvent event)
  {
     // Skipped when the fragment is not attached, since getActivity would then return null.
     if (fragment.isAdded())
     {
        if (fragment.getActivity().getWindow() != null && fragment.getActivity().getWindow().getCurrentFocus() != null)
        {
           final InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
           if (inputMethodManager != null)
           {
              inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getWindow().getCurrentFocus().getWindowToken(), 0);
           }
           // Focus is cleared even if no input method manager was available.
           fragment.getActivity().getWindow().getCurrentFocus().clearFocus();
        }
     }
     // Returning false leaves the touch unconsumed, so the grid still scrolls and handles clicks.
     return false;
  }
}
