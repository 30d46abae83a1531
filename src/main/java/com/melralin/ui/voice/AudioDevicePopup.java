/*
 * Wrap-content popup that lists the connected audio devices and marks the active one. The
 * constructor snapshots the active device and device list, builds the adapters and registers with
 * AudioRouter. AudioPopupDismissListener unregisters it, so a popup must be dismissed to stop
 * receiving callbacks. Each router callback replaces the stored data, disposes the derived list
 * and notifies the recycler adapter. Rows switch devices through the shared itemClickListener.
 */
package com.melralin.ui.voice;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.melralin.R;
import com.melralin.call.CallManager;
import com.melralin.ui.chats.SelectableRecyclerAdapter;
import com.brarovia.bbm.AudioDevice;
import com.brarovia.bbm.AudioDeviceListener;
import com.brarovia.bbm.AudioRouter;

import java.util.ArrayList;

public final class AudioDevicePopup extends PopupWindow implements AudioDeviceListener
{
    public AudioDevicePopup(final Context context) {
        // -2 is WRAP_CONTENT for both width and height.
        super(-2, -2);
        this.itemClickListener = new AudioDeviceClickListener(this);
        this.context = context;
        final View inflate = LayoutInflater.from(context).inflate(R.layout.audio_chooser, null);
        this.deviceList = (RecyclerView)inflate.findViewById(R.id.audio_devices_list);
        this.activeDevice = CallManager.getInstance(this.context).getAudioDevice();
        this.devices = AudioRouter.getInstance(this.context).getConnectedDevices();
        this.adapter = new AudioDeviceList(this, (byte)0);
        this.deviceAdapter = new AudioDeviceAdapter(this, this.context, this.deviceList);
        this.deviceList.setLayoutManager(new LinearLayoutManager(this.context));
        this.deviceList.setAdapter(this.deviceAdapter);
        this.deviceList.setFocusable(true);
        // Registered here and removed only by the dismiss listener set next.
        AudioRouter.getInstance(this.context).addListener(this);
        this.setOnDismissListener(new AudioPopupDismissListener(this));
        // Holds the connected Bluetooth device's name, or the generic Bluetooth string when none
        // is reported.
        this.audioType = CallManager.getInstance(this.context).getConnectedBluetoothName();
        if (this.audioType == null) {
            this.audioType = this.context.getString(R.string.audio_type_bluetooth);
        }
        this.setContentView(inflate);
        new ColorDrawable(this.context.getResources().getColor(R.color.transparent));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    @Override
    public final void onActiveDeviceChanged(final AudioDevice activeDevice) {
        // Both callbacks store the new data first, then dispose the list derived from it before
        // refreshing the adapter, so rows rebind against current data.
        this.activeDevice = activeDevice;
        this.adapter.dispose();
        this.deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDeviceStateChange(final ArrayList<AudioDevice> devices) {
        // Replaces the snapshot taken in the constructor.
        this.devices = devices;
        this.adapter.dispose();
        this.deviceAdapter.notifyDataSetChanged();
    }

    AudioDevice activeDevice;
    AudioDeviceList adapter;
    String audioType;
    Context context;
    ArrayList<AudioDevice> devices;
    private RecyclerView deviceList;
    private SelectableRecyclerAdapter<AudioDevice> deviceAdapter;
    /**
     * One instance shared by every row; its handling lives in AudioDeviceClickListener.
     */
    View.OnClickListener itemClickListener;
}
