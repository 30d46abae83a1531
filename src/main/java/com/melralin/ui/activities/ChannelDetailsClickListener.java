/*
 * Click handler on the channel preview screen that opens the channel details screen for the
 * previewed channel, passing its URI as the bbm_channel_uri extra.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.view.View;

final class ChannelDetailsClickListener implements View.OnClickListener {
    final PreviewChannelActivity activity;

    ChannelDetailsClickListener(PreviewChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChannelDetailsActivity.class);
        intent.putExtra("bbm_channel_uri", activity.getChannelUri());
        activity.startActivity(intent);
    }
}
