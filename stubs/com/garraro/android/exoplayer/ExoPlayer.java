// SKELETON
package com.garraro.android.exoplayer;

public interface ExoPlayer {
}
