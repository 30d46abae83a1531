/*
 * Lets the keyboard's Done action create the list, the same as the positive button does.
 */
package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class NewListEditorActionListener implements TextView.OnEditorActionListener {
    final NewListActivity activity;

    NewListEditorActionListener(NewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_DONE is consumed. Other actions return false and keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            NewListActivity.createList(activity);
            handled = true;
        }
        return handled;
    }
}
