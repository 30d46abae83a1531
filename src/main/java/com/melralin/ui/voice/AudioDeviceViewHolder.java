/*
 * Renders one audio device row with a name, an icon and a radio button, and wires the row's clicks
 * to the popup's shared listener. createView must run before bind, because bind writes into the
 * views that createView looks up and stores.
 */
package com.melralin.ui.voice;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.ui.chats.ItemDelegate;
import com.brarovia.bbm.AudioDevice;

/**
 * Binds an audio output device to a row of the audio device list.
 */
final class AudioDeviceViewHolder implements ItemDelegate {
    final AudioDeviceAdapter owner;
    private View itemView;
    private AppCompatRadioButton audioRadioButton;
    private TextView deviceName;
    private ImageView deviceImage;

    AudioDeviceViewHolder(AudioDeviceAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void bind(Object arg, int argValue) throws ObservableException {
        AudioDevice audioDevice = (AudioDevice) arg;

        // BTSCO shows the popup's audioType text, not a string resource. Any device not matched
        // below falls to the earpiece label and icon.
        switch (audioDevice) {
        case BTSCO:
            deviceName.setText(owner.popup.audioType);
            deviceImage.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.ic_bluetooth_popup));
            break;
        case SPEAKER:
            deviceName.setText(owner.context.getString(R.string.audio_type_speaker));
            deviceImage.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.ic_speaker_popup));
            break;
        case HEADSET:
            deviceName.setText(owner.context.getString(R.string.audio_type_headset));
            deviceImage.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.ic_wired_headset_popup));
            break;
        default:
            deviceName.setText(owner.context.getString(R.string.audio_type_ear_piece));
            deviceImage.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.ic_handset_popup));
            break;
        }

        // The tag must be set before setChecked, because setChecked can fire
        // AudioRadioCheckListener, which reads the device from this tag. On a reused row, the tag
        // would otherwise still hold the previous row's device.
        audioRadioButton.setTag(audioDevice);
        // Only the active device is checked here. The listener ignores the active device, so
        // binding never re-routes audio by itself.
        audioRadioButton.setChecked(owner.popup.activeDevice == audioDevice);
        itemView.setTag(audioDevice);
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final View createView(LayoutInflater arg, ViewGroup argValue) {
        itemView = arg.inflate(R.layout.view_audio_item, argValue, false);
        itemView.setOnClickListener(owner.popup.itemClickListener);
        audioRadioButton = (AppCompatRadioButton) itemView.findViewById(R.id.audio_device_radio_button);
        deviceName = (TextView) itemView.findViewById(R.id.audio_device_name);
        deviceImage = (ImageView) itemView.findViewById(R.id.audio_device_image);
        // One listener per created view, tied to this holder so it can reach the popup and
        // context.
        audioRadioButton.setOnCheckedChangeListener(new AudioRadioCheckListener(this));

        return itemView;
    }
}
