/*
 * Builds ExoPlayer setups for a URL in two ways: an extractor path that reads the media at the URL
 * directly, and an HLS path that first downloads and parses the playlist. Each component hands out
 * one PlayerFactory per URL. Its createAsync gets the two renderers through createRenderersAsync
 * and wraps them, with a two-renderer ExoPlayer, in a PlayerWrapper. Results and failures come
 * back through callbacks rather than return values. The returned Cancelable has an effect only on
 * the HLS path, where renderers arrive later on the main thread, and one static bandwidth meter is
 * shared by every data source built here.
 */
package com.jalsafen.videoplayer.hls;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.jalsafen.videoplayer.PlayerWrapper;

import java.io.IOException;

public class CoreKt {

  /**
   * Size in bytes of each allocator block.
   */
  static final int BUFFER_SEGMENT_SIZE = 1024;
  /**
   * Per-source buffer budget in bytes: 512 blocks of 1024 bytes, or 524288 bytes.
   */
  static final int VIDEO_BUFFER_SEGMENTS_SIZE = 512 * BUFFER_SEGMENT_SIZE;

  /**
   * Static, so every data source and HLS chunk source built here, across all players, reports to
   * and reads from the same bandwidth estimate.
   */
  public static final DefaultBandwidthMeter bwMeter = new DefaultBandwidthMeter();

  /**
   * Uses 1024-byte blocks and a 524288-byte video buffer share; each call builds a new component
   * with its own load control.
   */
  public static PlayerComponent defaultHlsComponent(final Context context) {
    return hlsComponent(context, BUFFER_SEGMENT_SIZE, VIDEO_BUFFER_SEGMENTS_SIZE);
  }

  /**
   * No playlist step, so renderers are built at once on the calling thread.
   */
  public static PlayerComponent defaultExtractorComponent(final Context context) {
    return new PlayerComponent() {
      @Override public final PlayerFactory newFetchers(final String url,
          final MediaCodecVideoTrackRenderer.EventListener listener) {
        return new PlayerFactory() {
          @Override
          public Cancelable createAsync(final OnPlayerCreated created, ErrorHandler handler) {
            return createRenderersAsync(new OnRendererCreated() {
              @Override
              public void onRenderers(MediaCodecVideoTrackRenderer renderer,
                  MediaCodecAudioTrackRenderer audioRenderer) {
                created.onPlayerCreated(
                    new PlayerWrapper(ExoPlayer.Factory.newInstance(2), renderer, audioRenderer));
              }
            }, handler);
          }

          @Override public Cancelable createRenderersAsync(OnRendererCreated created,
              ErrorHandler handler) {
            // The try also covers the created callback, so a RuntimeException thrown by the
            // caller's callback is reported through the handler too.
            try {
              // A fresh allocator and data source per call, unlike hlsComponent, which shares
              // its allocator.
              DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
              DefaultUriDataSource dataSource =
                  new DefaultUriDataSource(context, bwMeter, "kmkexoplayer");
              // The last argument is the requested buffer size in bytes, here 524288.
              ExtractorSampleSource sampleSource =
                  new ExtractorSampleSource(Uri.parse(url), dataSource, allocator,
                      VIDEO_BUFFER_SEGMENTS_SIZE);

              // Both renderers read from the one sample source; the video renderer has 0 ms
              // allowed joining time, posts events on the main thread and uses a dropped-frame
              // notification threshold of 60.
              created.onRenderers(
                  new MediaCodecVideoTrackRenderer(context, sampleSource, MediaCodecSelector.DEFAULT,
                      MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT, 0L,
                      new Handler(Looper.getMainLooper()), listener, 60),
                  new MediaCodecAudioTrackRenderer(sampleSource, MediaCodecSelector.DEFAULT));
            } catch (RuntimeException e) {
              handler.onError(e);
            }
            // Success or failure has already been reported by now, so there is nothing left to
            // cancel.
            return new NotCancelable();
          }
        };
      }
    };
  }

  /**
   * The load control is built once and shared by every factory and player from this component;
   * each loader gets its own data source.
   */
  public static PlayerComponent hlsComponent(final Context context, int bufferSegmentSize,
      final int videoSegmentSize) {

    // bufferSegmentSize sets the block size; videoSegmentSize is each HLS source's share of this
    // control's buffer.
    final DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(bufferSegmentSize));

    return new PlayerComponent() {
      @Override public final PlayerFactory newFetchers(final String url,
          final MediaCodecVideoTrackRenderer.EventListener eventListener) {
        return new PlayerFactory() {
          @Override
          public Cancelable createAsync(final OnPlayerCreated created, ErrorHandler handler) {
            return createRenderersAsync(new OnRendererCreated() {
              @Override
              public void onRenderers(MediaCodecVideoTrackRenderer renderer,
                  MediaCodecAudioTrackRenderer audioRenderer) {
                created.onPlayerCreated(
                    new PlayerWrapper(ExoPlayer.Factory.newInstance(2), renderer, audioRenderer));
              }
            }, handler);
          }

          // Returns at once, with callbacks arriving later on the main looper.
          @Override
          public Cancelable createRenderersAsync(final OnRendererCreated onRendererCreated,
              final ErrorHandler errorHandler) {
            return new Cancelable() {
              // Only the success callback reads this flag; the error callback runs whether or not
              // cancel was called.
              boolean cancelled = false;

              {
                // The instance initializer starts a one-shot playlist fetch during construction,
                // so loading begins before the caller holds the Cancelable.
                new ManifestFetcher<HlsPlaylist>(url,
                    new DefaultUriDataSource(context, bwMeter, "exoplayer"), new HlsPlaylistParser())
                    .singleLoad(Looper.getMainLooper(),
                        new ManifestFetcher.ManifestCallback<HlsPlaylist>() {
                          @Override public void onSingleManifest(HlsPlaylist playlist) {
                            // Once cancel has been called, no renderers are built or delivered.
                            if (cancelled) return;

                            // The chunk source gets a data source separate from the manifest
                            // fetch, and the shared meter lets the track selector pick variants by
                            // measured bandwidth.
                            HlsChunkSource chunkSource =
                                new HlsChunkSource(true,
                                    new DefaultUriDataSource(context, bwMeter, "exoplayer"), playlist,
                                    DefaultHlsTrackSelector.newDefaultInstance(context), bwMeter,
                                    new PtsTimestampAdjusterProvider());
                            // The shared loadControl arbitrates buffering across every HLS source
                            // from this component.
                            HlsSampleSource sampleSource =
                                new HlsSampleSource(chunkSource, loadControl, videoSegmentSize);

                            // Allowed joining time is 5000 ms here, against 0 ms on the extractor
                            // path.
                            MediaCodecVideoTrackRenderer videoRenderer =
                                new MediaCodecVideoTrackRenderer(context, sampleSource,
                                    MediaCodecSelector.DEFAULT,
                                    MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                                    5000L,
                                    new Handler(Looper.getMainLooper()), eventListener, 60);
                            MediaCodecAudioTrackRenderer audioRenderer =
                                new MediaCodecAudioTrackRenderer(sampleSource,
                                    MediaCodecSelector.DEFAULT);

                            onRendererCreated.onRenderers(videoRenderer, audioRenderer);
                          }

                          // Fetch or parse failures pass through unchanged as IOException.
                          @Override public void onSingleManifestError(IOException e) {
                            errorHandler.onError(e);
                          }
                        });
              }

              // Sets the flag only; it takes effect when the success callback checks it.
              @Override public void cancel() {
                cancelled = true;
              }
            };
          }
        };
      }
    };
  }

  /**
   * Returned where creation finishes before the call returns.
   */
  public static class NotCancelable implements Cancelable {
    @Override public void cancel() {
    }
  }
}
