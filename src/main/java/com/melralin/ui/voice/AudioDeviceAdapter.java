/*
 * Recycler adapter for the audio device popup that reads its rows from the popup's current
 * AudioDeviceList, so refreshing that list and notifying is enough to change what is shown. Every
 * row uses view type 0 and an AudioDeviceViewHolder.
 */
package com.melralin.ui.voice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.melralin.ui.chats.ItemDelegate;
import com.melralin.ui.chats.SelectableRecyclerAdapter;
import com.brarovia.bbm.AudioDevice;

final class AudioDeviceAdapter extends SelectableRecyclerAdapter
{
    AudioDeviceAdapter(final AudioDevicePopup popup, final Context context, final RecyclerView list) {
      super(context, list);
      this.popup = popup;
    }

    @Override
    public final Object getItem(final int n) {
      // Null-guarded, so without a list there are no items and getItemCount reports 0.
      if (this.popup.adapter != null) {
        return this.popup.adapter.getItem(n);
      }
      return null;
    }

    @Override
    public final long getItemId(final int n) {
      // The position doubles as the id, so ids follow positions, not devices.
      return n;
    }

    @Override
    public final int getItemViewType(final int n) {
      return 0;
    }

    final AudioDevicePopup popup;

    @Override
    public final int getItemCount() {
      if (this.popup.adapter != null) {
        return this.popup.adapter.size();
      }
      return 0;
    }

    @Override
    public final ItemDelegate<AudioDevice> createItemDelegate(final int n) {
      return new AudioDeviceViewHolder(this);
    }
}
