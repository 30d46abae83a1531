/*
 * Turns a URL and a video event listener into a player factory.
 */
package com.jalsafen.videoplayer.hls;

import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

public interface PlayerComponent {
  PlayerFactory newFetchers(String url, MediaCodecVideoTrackRenderer.EventListener eventListener);
}
