/*
 * Lets the add item text field submit a new item from the keyboard by calling the static
 * GroupListItemsActivity.addItem on Enter or on the Done action.
 */
package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melralin.AppLog;

/**
 * An editor action listener for the add item field
 */
final class AddItemEditorActionListener implements TextView.OnEditorActionListener {

    final GroupListItemsActivity activity;

    AddItemEditorActionListener(GroupListItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId,
            KeyEvent event) {
        // Either a key event with the Enter key code or the IME Done action triggers an add; event
        // is null when the action comes from the IME alone, hence the null check before reading
        // its key code.
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                || actionId == EditorInfo.IME_ACTION_DONE) {
            AppLog.logGesture("OnEditorActionListener for mAddItemEditText "
                    + "clicked", GroupListItemsActivity.class);
            GroupListItemsActivity.addItem(activity);
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs
        // after the add.
        return false;
    }
}
