// Stands in for the renamed ExoPlayer (1.x) HlsSampleSource: samples of an HLS stream.
package com.garraro.android.exoplayer.hls;

import com.garraro.android.exoplayer.DefaultLoadControl;
import com.garraro.android.exoplayer.SampleSource;

public final class HlsSampleSource implements SampleSource {
    final HlsChunkSource chunkSource;

    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution) {
        this.chunkSource = chunkSource;
    }
}
