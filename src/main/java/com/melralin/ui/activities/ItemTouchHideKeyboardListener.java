/*
 * Hides the soft keyboard on every touch event, not only on touch down. It returns false so the
 * view still handles the touch.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.util.CommonUtils;

final class ItemTouchHideKeyboardListener implements View.OnTouchListener {
    final NewListItemActivity activity;

    ItemTouchHideKeyboardListener(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CommonUtils.hideSoftKeyboard(activity, true);
        return false;
    }
}
