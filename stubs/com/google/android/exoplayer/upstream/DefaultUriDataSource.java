// Stands in for ExoPlayer (1.x) DefaultUriDataSource: where media and playlists are
// read from.
package com.google.android.exoplayer.upstream;

import android.content.Context;

public final class DefaultUriDataSource {
    final Context context;
    final DefaultBandwidthMeter bandwidthMeter;
    final String userAgent;

    public DefaultUriDataSource(Context context, DefaultBandwidthMeter bandwidthMeter, String userAgent) {
        this.context = context;
        this.bandwidthMeter = bandwidthMeter;
        this.userAgent = userAgent;
    }
}
