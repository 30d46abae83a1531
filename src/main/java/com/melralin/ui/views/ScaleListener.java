package com.melralin.ui.views;

import android.view.ScaleGestureDetector;

/**
 * Pinch on the chat list scales its text: each step multiplies the current scale by the pinch
 * factor (the list keeps it within its bounds).
 */
final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final BbmBubbleListView listView;

    ScaleListener(BbmBubbleListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        listView.setScaleFactor(listView.scaleValue.getValue().floatValue() * detector.getScaleFactor());
        return true;
    }
}
