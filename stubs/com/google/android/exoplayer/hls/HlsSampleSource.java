// Stands in for ExoPlayer (1.x) HlsSampleSource: samples of an HLS stream.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.SampleSource;

public final class HlsSampleSource implements SampleSource {
    final HlsChunkSource chunkSource;

    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution) {
        this.chunkSource = chunkSource;
    }
}
