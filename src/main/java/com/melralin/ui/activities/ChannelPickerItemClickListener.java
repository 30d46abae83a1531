/*
 * Returns the tapped channel to the caller of `ChannelPickerActivity` and closes the picker.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melralin.model.ChannelInfo;

final class ChannelPickerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ChannelPickerActivity activity;

    ChannelPickerItemClickListener(ChannelPickerActivity channelpickeractivity)
    {
        super();
        activity = channelpickeractivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = activity.getIntent();
        // The position indexes the picker adapter, and the chosen channel's URI is sent back under
        // the `"picked channel"` extra.
        intent.putExtra("picked channel", ((ChannelInfo)activity.adapter.getItem(i)).uri);
        // The launching intent is reused as result data, with result code 1.
        activity.setResult(1, intent);
        activity.finish();
    }
}
