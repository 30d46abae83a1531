/*
 * Refreshes the in-call audio controls each time this monitor is evaluated: the mute button's
 * selection and icon, the route button's icon for the current audio device, whether the route
 * drop-down is shown, and whether the activity's proximity lock is held.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;
import com.brarovia.bbm.AudioDevice;
import com.brarovia.bbm.AudioRouter;

import java.util.ArrayList;

final class AudioControlUpdater extends ObservableMonitor
{
    final InCallActivity activity;
    
    AudioControlUpdater(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }
    
    @Override
    public final void evaluate() throws ObservableException {
        final CallManager callManager = CallManager.getInstance(this.activity);
        final boolean muted = callManager.isMuted();
        this.activity.muteButton.setButtonSelected(muted);
        this.activity.muteButton.setFloatingActionButtonDrawable(this.activity.getResources().getDrawable(muted ? R.drawable.ic_mute_on : R.drawable.ic_mute_off));
        final AudioDevice audioDevice = callManager.getAudioDevice();
        Label_0142: {
            // Any device other than BTSCO, HEADSET or SPEAKER, such as DEFAULT, gets the handset
            // icon. Each case exits the switch, so exactly one icon is set.
            switch (audioDevice) {
                default: {
                    this.activity.speakerButton.setImageResource(R.drawable.ic_handset);
                    break;
                }
                case BTSCO: {
                    this.activity.speakerButton.setImageResource(R.drawable.ic_bluetooth);
                    break;
                }
                case HEADSET: {
                    this.activity.speakerButton.setImageResource(R.drawable.ic_wired_headset);
                    break Label_0142;
                }
                case SPEAKER: {
                    this.activity.speakerButton.setImageResource(R.drawable.ic_speaker);
                    break;
                }
            }
        }
        final ArrayList<AudioDevice> connectedDevices = AudioRouter.getInstance(this.activity).getConnectedDevices();
        // A wired headset replaces the default route, so it is not offered separately
        if (connectedDevices.contains(AudioDevice.HEADSET) && connectedDevices.contains(AudioDevice.DEFAULT)) {
            connectedDevices.remove(AudioDevice.DEFAULT);
        }
        // The drop-down is shown only when more than two routes remain. For example, HEADSET,
        // DEFAULT and SPEAKER shrink to two after the removal above, so it stays hidden; INVISIBLE
        // keeps its layout space.
        this.activity.audioDropDown.setVisibility((connectedDevices.size() > 2) ? View.VISIBLE : View.INVISIBLE);
        // The lock is acquired for video calls and for the speaker, Bluetooth and headset routes,
        // and released for every other route. A null lock skips both branches.
        if ((callManager.hasVideo() || audioDevice == AudioDevice.SPEAKER || audioDevice == AudioDevice.BTSCO || audioDevice == AudioDevice.HEADSET) && this.activity.proximityLock != null) {
            this.activity.proximityLock.acquire();
            return;
        }
        if (this.activity.proximityLock != null) {
            this.activity.proximityLock.release();
        }
    }
}
