/*
 * Touch listener set on the sticker preview hint. It returns true for every event, so the hint
 * view keeps touches instead of passing them to views beneath it.
 */
package com.melralin.ui;

import android.view.MotionEvent;
import android.view.View;

// swallow all gestures
final class ConsumeTouchListener implements View.OnTouchListener {
    ConsumeTouchListener(final EmoticonStickerPager emoticonStickerPager) {
        this.pager = emoticonStickerPager;
    }

    final EmoticonStickerPager pager;

    @Override
    public final boolean onTouch(final View arg0, final MotionEvent arg1) {
        return true;
    }
}
