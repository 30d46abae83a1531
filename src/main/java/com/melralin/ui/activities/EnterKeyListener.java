/*
 * Treats a released Enter key as a trigger for GroupPictureCommentsActivity.access$3100, but only
 * while access$4500 returns true; the id parameter is the key code.
 */
package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.view.View;

final class EnterKeyListener implements View.OnKeyListener {
    final GroupPictureCommentsActivity activity;
    
    EnterKeyListener(GroupPictureCommentsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onKey(View view, int id, KeyEvent keyEvent) {
        boolean handled = false;
        if (GroupPictureCommentsActivity.access$4500(activity) &&
            keyEvent.getAction() == KeyEvent.ACTION_UP &&
            id == KeyEvent.KEYCODE_ENTER) {
            GroupPictureCommentsActivity.access$3100(activity);
            // Returning true consumes only this key-up; all other keys, and Enter's key-down, pass
            // on to the view.
            handled = true;
        }
        return handled;
    }
}
