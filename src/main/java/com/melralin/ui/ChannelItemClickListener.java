/*
 * Handles item clicks on the emoticon grid. The clicked position is mapped through the picker's
 * codeToIndex list to an entry in emoticons, and that entry's sequence goes to the picker's
 * listener after the gesture is logged.
 */
package com.melralin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.AppLog;

/**
 * Passes the code of the clicked emoticon to the picker's listener.
 */
final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    ChannelItemClickListener(final EmoticonPicker picker) {
        this.picker = picker;
    }

    final EmoticonPicker picker;

    @Override
    public final void onItemClick(final AdapterView<?> av, final View view, final int position, final long id) {
        // With no listener set, the click is ignored and nothing is logged.
        if (picker.listener != null) {
            AppLog.logGesture("Emoticon Clicked", EmoticonPicker.class);
            picker.listener.insertEmoticon(picker.emoticons.get(picker.codeToIndex.get(position)).sequence);
        }
    }
}
