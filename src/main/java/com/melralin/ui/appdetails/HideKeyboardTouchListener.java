/*
 * Touch handler for the contacts screen that hides the soft keyboard and clears focus from the
 * focused view whenever a touch arrives while the fragment is added and its window has a focused
 * view.
 */
package com.melralin.ui.appdetails;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final ContactsFragment host;

    HideKeyboardTouchListener( ContactsFragment host ) {
        this.host = host;
    }

    @Override
    public final boolean onTouch( View v, MotionEvent event ) {
        // isAdded is checked first because getActivity returns null on a detached fragment.
        if ( host.isAdded() && host.getActivity().getWindow() != null && host.getActivity().getWindow().getCurrentFocus() != null ) {
            final InputMethodManager inputManager = (InputMethodManager) host.getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );
            if ( inputManager != null ) {
                inputManager.hideSoftInputFromWindow( host.getActivity().getWindow().getCurrentFocus().getWindowToken(), 0 );
            }
            host.getActivity().getWindow().getCurrentFocus().clearFocus();
        }

        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
