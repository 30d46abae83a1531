/*
 * On a tap during a full-screen video call, hides the system bars if they are showing; otherwise
 * the tap does nothing.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.BbmLog;
import com.melralin.call.CallManager;

final class HideChromeClickListener implements View.OnClickListener
{
    final InCallActivity activity;
    
    HideChromeClickListener(InCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final View decorView = this.activity.getWindow().getDecorView();
        // Bit 0x2 is the hide-navigation flag set below, so a zero bit means the bars are visible,
        // and a repeat tap while they are hidden is ignored.
        if (CallManager.getInstance(this.activity).hasVideo() && this.activity.isFullscreen && (decorView.getSystemUiVisibility() & 0x2) == 0x0) {
            BbmLog.logGesture("Hide chrome", InCallActivity.class);
            // Immersive full screen: hide navigation and status bars, keep layout stable
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
