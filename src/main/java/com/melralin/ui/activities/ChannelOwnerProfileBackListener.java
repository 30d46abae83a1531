/*
 * Click handler that closes the channel owner profile screen without saving.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ChannelOwnerProfileBackListener
    implements View.OnClickListener
{

    final ChannelOwnerProfileActivity activity;

    ChannelOwnerProfileBackListener(ChannelOwnerProfileActivity channelownerprofileactivity)
    {
        super();
        activity = channelownerprofileactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
