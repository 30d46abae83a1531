/*
 * Only ACTION_UP acts: it calls FullscreenVideoActivity.updateSystemUi and logs a debug line.
 * Down, move and every other action are ignored. The listener always returns true, so it consumes
 * the whole gesture and the view's own touch handling never runs.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

import com.melralin.AppLog;

final class FullscreenTouchListener implements View.OnTouchListener
{
    final FullscreenVideoActivity activity;

    FullscreenTouchListener(FullscreenVideoActivity fullscreenvideoactivity)
    {
        activity = fullscreenvideoactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            default:
                break;

            case MotionEvent.ACTION_UP:
                FullscreenVideoActivity.updateSystemUi(activity);
                AppLog.logDebug("FullScreenVideo: ActionUp touch event");
                break;
        }

        return true;
    }
}
