/*
 * Handles a tap on a device row: the row's tag holds its AudioDevice, and choosing a device other
 * than the active one asks AudioRouter to make it the default.
 */
package com.melralin.ui.voice;

import android.view.View;

import com.brarovia.bbm.AudioDevice;
import com.brarovia.bbm.AudioRouter;

final class AudioDeviceClickListener implements View.OnClickListener
{
    AudioDeviceClickListener(final AudioDevicePopup popup) {
      this.popup = popup;
    }

    @Override
    public final void onClick(final View view) {
        final AudioDevice device = (AudioDevice)view.getTag();
        // Reference comparison, so tapping the already active device does nothing.
        if (device != this.popup.activeDevice) {
            AudioRouter.getInstance(this.popup.context).setDefaultDevice(device);
        }
    }

    final AudioDevicePopup popup;
}
