/*
 * Opens SetChannelAvatarActivity on click, passing the owning activity's current channelImagePath
 * as the "imageUrl" extra and waiting for a result under request code 1.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

final class AddChannelPostAvatarClickListener implements View.OnClickListener
{
    final AddChannelPostActivity activity;

    AddChannelPostAvatarClickListener(AddChannelPostActivity addchannelpostactivity)
    {
        activity = addchannelpostactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, SetChannelAvatarActivity.class);
        intent.putExtra("imageUrl", activity.channelImagePath);
        // Started for a result, so the picked avatar comes back to the owning activity's
        // onActivityResult tagged with request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
