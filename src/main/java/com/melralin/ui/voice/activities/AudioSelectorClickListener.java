/*
 * Handles a tap on the in-call audio selector. With more than two connected routes it opens an
 * AudioDevicePopup below the speaker button. With two it switches straight to the route not in
 * use. Otherwise it does nothing.
 */
package com.melralin.ui.voice.activities;

import android.view.Gravity;
import android.view.View;

import com.melralin.BbmLog;
import com.melralin.call.CallManager;
import com.melralin.ui.voice.AudioDevicePopup;
import com.brarovia.bbm.AudioDevice;
import com.brarovia.bbm.AudioRouter;

import java.util.ArrayList;

final class AudioSelectorClickListener implements View.OnClickListener
{

    final InCallActivity activity;

    AudioSelectorClickListener(InCallActivity inCallActivity)
    {
        super();
        activity = inCallActivity;
    }

    public final void onClick(View view)
    {
        BbmLog.logGesture("Audio selector clicked", com.melralin.ui.voice.activities.InCallActivity.class);
        ArrayList arraylist = AudioRouter.getInstance(activity).getConnectedDevices();
        // Applies the same headset rule as AudioDeviceStateListener, so the popup opens exactly
        // when that drop-down is visible.
        if (arraylist.contains(AudioDevice.HEADSET) && arraylist.contains(AudioDevice.DEFAULT))
        {
            arraylist.remove(AudioDevice.DEFAULT);
        }
        AudioDevice audiodevice = CallManager.getInstance(activity).getAudioDevice();
        if (arraylist.size() > 2)
        {
            BbmLog.logDebug("Open audio selector");
            AudioDevicePopup audiodevicepopup = new AudioDevicePopup(activity);
            // getLocationOnScreen fills x then y. Adding the button height puts the popup's
            // top-left at the button's bottom-left, e.g. button at (40, 900) with height 120 gives
            // (40, 1020).
            int location[] = new int[2];
            activity.speakerButton.getLocationOnScreen(location);
            int i = location[1] + activity.speakerButton.getHeight();
            audiodevicepopup.showAtLocation(activity.voiceRoot, Gravity.TOP | Gravity.START, location[0], i);
            return;
        }
        // Only lists of exactly two reach here with size > 1, so removing the current device
        // leaves the other one at index 0. If the current device isn't listed, the tap is ignored.
        if (arraylist.size() > 1 && arraylist.contains(audiodevice))
        {
            BbmLog.logDebug("Switch audio source");
            arraylist.remove(audiodevice);
            AudioRouter.getInstance(activity).setDefaultDevice((AudioDevice)arraylist.get(0));
            return;
        } else
        {
            return;
        }
    }
}
