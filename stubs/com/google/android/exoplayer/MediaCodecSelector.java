// Stands in for ExoPlayer (1.x) MediaCodecSelector: which decoder a renderer takes.
package com.google.android.exoplayer;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
