// Stands in for the renamed ExoPlayer (1.x) SampleSource: where a renderer reads samples from.
package com.garraro.android.exoplayer;

public interface SampleSource {
}
