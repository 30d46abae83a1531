/*
 * Saves a channel post drafted in AddChannelPostActivity by hiding the keyboard, reading the title
 * and message fields, and storing them as a pending post with the activity's image path, channel
 * URI and image MD5. It then closes the activity.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

import com.melralin.util.ChannelUtils;
import com.melralin.util.CommonUtils;

final class ChannelPostSaveListener implements View.OnClickListener {
    final AddChannelPostActivity activity;
    
    ChannelPostSaveListener(AddChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideSoftKeyboard(activity, false);

        final String title = activity.titleEdit.getText().toString();
        final String message = activity.messageEdit.getText().toString();

        ChannelUtils.savePendingPost(title, message, activity.channelImagePath,
                        activity.channelUri, activity.imageMd5);

        // A result is set only when the screen was opened with REQUEST_CODE_IMAGE; otherwise
        // finish runs with no result set.
        if (activity.initiator == AddChannelPostActivity.REQUEST_CODE_IMAGE) {
            Intent data = new Intent(activity, ViewOwnedChannelActivity.class);
            activity.setResult(ViewOwnedChannelActivity.RESULT_POSTED, data);
        }
        activity.finish();
    }
}
