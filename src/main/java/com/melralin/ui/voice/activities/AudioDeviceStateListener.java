/*
 * Hides or shows the in-call audio drop-down whenever the set of connected audio devices changes,
 * and ignores changes of the active device.
 */
package com.melralin.ui.voice.activities;

import com.brarovia.bbm.AudioDevice;
import com.brarovia.bbm.AudioDeviceListener;

import java.util.ArrayList;

final class AudioDeviceStateListener implements AudioDeviceListener
{
    final InCallActivity activity;

    AudioDeviceStateListener(InCallActivity inCallActivity)
    {
        super();
        activity = inCallActivity;
    }

    public final void onActiveDeviceChanged(AudioDevice audiodevice)
    {
    }

    public final void onDeviceStateChange(ArrayList<AudioDevice> arraylist)
    {
        // When a headset is present, DEFAULT is removed from the caller's own list before
        // counting. For example, [HEADSET, DEFAULT, SPEAKER] counts as two.
        if(arraylist != null && arraylist.contains(AudioDevice.HEADSET) && arraylist.contains(AudioDevice.DEFAULT))
            arraylist.remove(AudioDevice.DEFAULT);

        int visibility;
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. A null list or two or fewer routes hides
        // the drop-down.
        if(arraylist != null && arraylist.size() > 2)
            visibility = 0;
        else
            visibility = 4;
        activity.audioDropDown.setVisibility(visibility);
    }
}
