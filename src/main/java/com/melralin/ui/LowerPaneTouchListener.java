package com.melralin.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touch events on the view it is set on.
 */
final class LowerPaneTouchListener implements View.OnTouchListener {
    LowerPaneTouchListener(final EmoticonInputPanel panel) { this.panel = panel;}
    final EmoticonInputPanel panel;
    LowerPaneTouchListener(final PersonalStatusBar bar) { this.panel = null;}

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        // Returning true claims every touch, so nothing beneath the pane receives it.
        return true;
    }
}
