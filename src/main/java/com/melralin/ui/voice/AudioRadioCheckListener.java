/*
 * Routes audio when the user checks a radio button, taking the device from the button's tag and
 * handing it to AudioRouter as the new default device.
 */
package com.melralin.ui.voice;

import android.widget.CompoundButton;

import com.brarovia.bbm.AudioDevice;
import com.brarovia.bbm.AudioRouter;

final class AudioRadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AudioDeviceViewHolder holder;

    AudioRadioCheckListener(AudioDeviceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AudioDevice audioDevice = AudioDevice.class.cast(compoundButton.getTag());

        // Unchecking and re-checking the already active device are both skipped, so only a real
        // change reaches the router.
        if (audioDevice != holder.owner.popup.activeDevice && isChecked) {
            AudioRouter.getInstance(holder.owner.context).setDefaultDevice(audioDevice);
        }
    }
}
