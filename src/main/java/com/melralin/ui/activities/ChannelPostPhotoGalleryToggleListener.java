/*
 * Tap handler for the post photo gallery that toggles its toolbar between visible and invisible.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ChannelPostPhotoGalleryToggleListener
    implements View.OnClickListener
{

    final ChannelPostPhotoGalleryActivity activity;

    ChannelPostPhotoGalleryToggleListener(ChannelPostPhotoGalleryActivity channelpostphotogalleryactivity)
    {
        super();
        activity = channelpostphotogalleryactivity;
    }

    public final void onClick(View view)
    {
        // An invisible toolbar is shown and auto-hide is scheduled. A visible one is hidden at
        // once. A toolbar that is `GONE` is left as it is.
        if(activity.toolbar.getVisibility() == View.INVISIBLE)
        {
            activity.toolbar.setVisibility(View.VISIBLE);
            activity.scheduleAutoHide();
        } else
        if(activity.toolbar.getVisibility() == View.VISIBLE)
            activity.toolbar.setVisibility(View.INVISIBLE);
    }
}
