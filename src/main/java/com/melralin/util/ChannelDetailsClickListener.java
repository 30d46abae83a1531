/*
 * Click handler that opens ChannelDetailsActivity for one channel, passing its URI under the
 * "bbm_channel_uri" extra and using the context supplied at construction. The clicked view itself
 * is ignored.
 */
package com.melralin.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melralin.ui.activities.ChannelDetailsActivity;

public final class ChannelDetailsClickListener implements View.OnClickListener {
    private final Context context;
    private final String channelUri;

    public ChannelDetailsClickListener(Context context, String channelUri) {
        this.context = context;
        this.channelUri = channelUri;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.context, ChannelDetailsActivity.class);
        intent.putExtra("bbm_channel_uri", this.channelUri);
        this.context.startActivity(intent);
    }
}
