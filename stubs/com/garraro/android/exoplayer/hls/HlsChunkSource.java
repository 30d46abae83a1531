// Stands in for the renamed ExoPlayer (1.x) HlsChunkSource: the chunks of an HLS playlist.
package com.garraro.android.exoplayer.hls;

import com.garraro.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.garraro.android.exoplayer.upstream.DefaultUriDataSource;

public final class HlsChunkSource {
    final HlsPlaylist playlist;

    public HlsChunkSource(boolean isMaster, DefaultUriDataSource dataSource, HlsPlaylist playlist,
            DefaultHlsTrackSelector trackSelector, DefaultBandwidthMeter bandwidthMeter,
            PtsTimestampAdjusterProvider timestampAdjusterProvider) {
        this.playlist = playlist;
    }
}
