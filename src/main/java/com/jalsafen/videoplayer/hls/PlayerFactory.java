/*
 * Creation contract for one URL: createAsync delivers a finished PlayerWrapper, while
 * createRenderersAsync delivers only the video and audio renderers. Both report failure through
 * ErrorHandler, and either can return a Cancelable for abandoning pending work. Callbacks may run
 * before the method returns.
 */
package com.jalsafen.videoplayer.hls;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.jalsafen.videoplayer.PlayerWrapper;

public interface PlayerFactory {

  Cancelable createAsync(OnPlayerCreated created, ErrorHandler handler);

  Cancelable createRenderersAsync(OnRendererCreated created, ErrorHandler handler);

  interface OnPlayerCreated {
    void onPlayerCreated(PlayerWrapper player);
  }

  interface OnRendererCreated {
    void onRenderers(MediaCodecVideoTrackRenderer videoRenderer,
        MediaCodecAudioTrackRenderer audioRenderer);
  }

  interface ErrorHandler {
    void onError(Throwable throwable);
  }
}
