/*
 * Supplies the rows of the audio device popup by returning the popup's own devices list, in place.
 * When both HEADSET and DEFAULT are present, DEFAULT is removed first, so only the headset is
 * offered.
 */
package com.melralin.ui.voice;

import com.melralin.async.ObservableException;
import com.brarovia.bbm.AudioDevice;

import java.util.List;

final class AudioDeviceList extends com.melralin.d.lists.ListLoader<AudioDevice> {
    final AudioDevicePopup owner;

    private AudioDeviceList(AudioDevicePopup owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this constructor only forwards the popup.
     */
    AudioDeviceList(AudioDevicePopup arg, byte argValue) {
        this(arg);
    }

    @Override
    protected final List<AudioDevice> compute() throws ObservableException {
        // If headset and default are available, then filter out default
        if (owner.devices != null && owner.devices.contains(AudioDevice.HEADSET) && owner.devices.contains(AudioDevice.DEFAULT)) {
            // This edits the popup's list itself, not a copy, so DEFAULT stays removed for later
            // readers. A null list is returned as null.
            owner.devices.remove(AudioDevice.DEFAULT);
        }
        return owner.devices;
    }
}
