/*
 * Opens the channel avatar activity from the details fragment, passing the fragment's current
 * avatarUri as the imageUrl extra; the result returns to the fragment under request code 1.
 */
package com.melralin.ui.appdetails;

import android.content.Intent;
import android.view.View;

import com.melralin.ui.activities.SetChannelAvatarActivity;

final class AvatarPickerClickListener implements View.OnClickListener {
    final ChannelDetailsFragment fragment;

    AvatarPickerClickListener(ChannelDetailsFragment ChannelDetailsFragment) {
        fragment = ChannelDetailsFragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(fragment.channelActivity, SetChannelAvatarActivity.class);
        intent.putExtra("imageUrl", fragment.avatarUri);
        fragment.startActivityForResult(intent, 1);
    }
}
