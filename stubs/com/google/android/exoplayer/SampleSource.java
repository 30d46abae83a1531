// Stands in for ExoPlayer (1.x) SampleSource: where a renderer reads samples from.
package com.google.android.exoplayer;

public interface SampleSource {
}
