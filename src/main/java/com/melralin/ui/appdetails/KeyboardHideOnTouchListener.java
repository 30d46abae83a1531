/*
 * Hides the soft keyboard for the channel activity whenever its view is touched.
 */
package com.melralin.ui.appdetails;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.util.CommonUtils;

final class KeyboardHideOnTouchListener implements View.OnTouchListener {
    final ChannelDetailsFragment fragment;

    KeyboardHideOnTouchListener(ChannelDetailsFragment ChannelDetailsFragment) {
        fragment = ChannelDetailsFragment;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        CommonUtils.hideSoftKeyboard(fragment.channelActivity, false);
        // Returning true consumes the touch, so the view's own touch handling does not run.
        return true;
    }
}
