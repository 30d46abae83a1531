/*
 * Closes the owning activity's emoticon picker on any touch, then returns false so the touched
 * view still handles the event as usual.
 */
package com.melralin.ui.activities;

import android.view.MotionEvent;
import android.view.View;

final class AddChannelPostTouchListener2 implements View.OnTouchListener
{
    final AddChannelPostActivity activity;

    AddChannelPostTouchListener2(AddChannelPostActivity addchannelpostactivity)
    {
        activity = addchannelpostactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.closeEmoticonPicker();
        return false;
    }
}
