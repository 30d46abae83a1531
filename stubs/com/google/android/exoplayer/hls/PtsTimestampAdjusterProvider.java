// Stands in for ExoPlayer (1.x) PtsTimestampAdjusterProvider.
package com.google.android.exoplayer.hls;

public final class PtsTimestampAdjusterProvider {
    public PtsTimestampAdjusterProvider() {
    }
}
