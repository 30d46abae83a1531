// Stands in for the renamed ExoPlayer (1.x) MediaFormat: a track's id and whether it adapts.
package com.garraro.android.exoplayer;

public final class MediaFormat {
    public final String trackId;
    public final boolean adaptive;

    public MediaFormat(String trackId, boolean adaptive) {
        this.trackId = trackId;
        this.adaptive = adaptive;
    }
}
