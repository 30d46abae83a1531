/*
 * Holds the title, description and avatar views of one channel picker row, for reuse by
 * `ChannelPickerAdapter`.
 */
package com.melralin.ui.activities;

import android.widget.TextView;

import com.melralin.ui.ObservingImageView;

final class ChannelPickerViewHolder
{

    final ChannelPickerAdapter adapter;
    ObservingImageView avatar;
    TextView description;
    TextView title;

    private ChannelPickerViewHolder(ChannelPickerAdapter channelpickeradapter)
    {
        super();
        adapter = channelpickeradapter;
    }

    /**
     * The byte parameter is ignored; this constructor just makes the private one reachable from
     * the adapter.
     */
    ChannelPickerViewHolder(ChannelPickerAdapter channelpickeradapter, byte byte0)
    {
        this(channelpickeradapter);
    }
}
