/*
 * Closes the emoticon picker of AddChannelPostActivity on any touch of the view. Returning false
 * leaves the touch unconsumed, so the view still handles it normally.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class ChannelPostTouchListener implements View.OnTouchListener {

    final AddChannelPostActivity activity;

    ChannelPostTouchListener(final AddChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        activity.closeEmoticonPicker();
        return false;
    }
}
