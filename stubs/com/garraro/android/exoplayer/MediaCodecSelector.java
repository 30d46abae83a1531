// Stands in for the renamed ExoPlayer (1.x) MediaCodecSelector: which decoder a renderer takes.
package com.garraro.android.exoplayer;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
