/*
 * Save button handler: stores the profile, hides the soft keyboard and then closes the screen, in
 * that order.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.util.CommonUtils;

final class ChannelOwnerProfileSaveListener
    implements View.OnClickListener
{
    final ChannelOwnerProfileActivity activity;

    ChannelOwnerProfileSaveListener(ChannelOwnerProfileActivity channelownerprofileactivity)
    {
        super();
        activity = channelownerprofileactivity;
    }

    public final void onClick(View view)
    {
        // Saving runs before `finish`, so the activity's fields still hold the edited values when
        // they are stored.
        activity.saveProfile();
        CommonUtils.hideSoftKeyboard(activity, false);
        activity.finish();
    }
}
