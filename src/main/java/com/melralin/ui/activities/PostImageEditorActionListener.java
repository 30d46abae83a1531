/*
 * Lets the keyboard's Send action post the image. Only IME_ACTION_SEND calls startPosting and
 * returns true to mark the action consumed. Any other action returns false, so its default
 * handling runs.
 */
package com.melralin.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PostImageEditorActionListener implements TextView.OnEditorActionListener {

    final DirectlyPostImageActivity activity;

    PostImageEditorActionListener(final DirectlyPostImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId,
                                        final KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            handled = true;
            activity.startPosting();
        }
        return handled;
    }
}
