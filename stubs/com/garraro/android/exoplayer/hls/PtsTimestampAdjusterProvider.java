// Stands in for the renamed ExoPlayer (1.x) PtsTimestampAdjusterProvider.
package com.garraro.android.exoplayer.hls;

public final class PtsTimestampAdjusterProvider {
    public PtsTimestampAdjusterProvider() {
    }
}
