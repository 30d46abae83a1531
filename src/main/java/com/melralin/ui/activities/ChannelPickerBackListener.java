/*
 * Click handler that closes the channel picker without returning a channel.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ChannelPickerBackListener
    implements View.OnClickListener
{

    final ChannelPickerActivity activity;

    ChannelPickerBackListener(ChannelPickerActivity channelpickeractivity)
    {
        super();
        activity = channelpickeractivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
