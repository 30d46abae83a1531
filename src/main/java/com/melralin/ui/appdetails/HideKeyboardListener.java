/*
 * Hides the soft keyboard and clears focus from whichever view in the owner fragment's activity
 * currently holds focus. If there is no activity, window or focused view, it does nothing and
 * returns false.
 */
package com.melralin.ui.appdetails;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardListener implements View.OnTouchListener {
    final DiscoverChannelsFragment owner;

    HideKeyboardListener(DiscoverChannelsFragment owner){
        this.owner = owner;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true tells the view the touch was consumed, so a touch whose keyboard-hide
        // request went through does not also reach the list.
        boolean handled = false;

        Activity activity = owner.getActivity();
        Window window = activity != null ? activity.getWindow() : null;
        View focusedView = window != null ? window.getCurrentFocus() : null;

        if (window != null && focusedView != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                IBinder binder = focusedView.getWindowToken();
                handled = inputManager.hideSoftInputFromWindow(binder, 0);
            }
            // Make sure we clear the focus
            focusedView.clearFocus();
        }
        return handled;
    }
}
