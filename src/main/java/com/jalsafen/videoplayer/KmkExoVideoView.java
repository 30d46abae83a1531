/*
 * Keeps the loaded video, its controller, the player and the in-flight creation handle in step.
 * loadVideo and reload both run releasePlayer and then createPlayer, and the creation callback
 * adopts a player only if it was built for the video that is still loaded. The surface reaches the
 * player from whichever comes second: the creation callback when the surface is already valid, or
 * surfaceCreated when the player already exists.
 */
package com.jalsafen.videoplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.jalsafen.res.StyleableIds;
import com.jalsafen.videoplayer.analytics.Events;
import com.jalsafen.videoplayer.hls.Cancelable;
import com.jalsafen.videoplayer.hls.CoreKt;
import com.jalsafen.videoplayer.hls.PlayerComponent;
import com.jalsafen.videoplayer.hls.PlayerFactory;
import com.jalsafen.videoplayer.view.LiveStreamingController;
import com.jalsafen.videoplayer.view.Mp4Controller;
import com.jalsafen.videoplayer.view.PlaybackController;
import com.jalsafen.videoplayer.view.VODController;

/**
 * Video view: a surface plus the controller that fits the video type (live HLS, VOD HLS or a
 * progressive file). loadVideo builds the player through the HLS or extractor component, draws it
 * on the surface and starts playback at the given position.
 *
 * Playback events are stored through VideoTracker; no analytics server is configured in this
 * build, so they are kept on the device and their upload fails with a logged error.
 */
public class KmkExoVideoView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * The only child this view adds itself; its holder reports surface creation and destruction
     * back to this view.
     */
    private final SurfaceView surfaceView;
    private final VideoTracker tracker;
    /**
     * Read from XML attributes; stays null when the view is built from code or the attribute is
     * missing. Both messages go only to VODController.
     */
    private String networkErrorMessage;
    private String fatalErrorMessage;

    private Video video;
    private long startPositionMs;
    private PlaybackController controller;
    private PlayerWrapper player;
    /**
     * Non-null only while a creation is in flight; both creation callbacks and releasePlayer clear
     * it, and stop uses it to decide whether to report onStop.
     */
    private Cancelable pendingCreation;
    private KmkVideoEventsListener eventsListener;
    private View.OnClickListener fullscreenClickListener;

    public KmkExoVideoView(Context context) {
        this(context, null);
    }

    public KmkExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.KmkExoVideoView);
            networkErrorMessage = a.getString(StyleableIds.KmkExoVideoView_network_error_message);
            fatalErrorMessage = a.getString(StyleableIds.KmkExoVideoView_fatal_error_message);
            a.recycle();
        }
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Events.initializeApp(context);
        tracker = new VideoTracker(context, null, new Gson());
    }

    public void setVideoEventsListener(KmkVideoEventsListener listener) {
        this.eventsListener = listener;
    }

    public void setFullscreenClickListener(View.OnClickListener listener) {
        this.fullscreenClickListener = listener;
        // Only these three controller types receive the listener; any other controller, or none
        // before a video is loaded, leaves it stored only in the field.
        if (controller instanceof VODController) {
            ((VODController) controller).setOnFullscreenClickListener(listener);
        } else if (controller instanceof LiveStreamingController) {
            ((LiveStreamingController) controller).setFullScreenClickListener(listener);
        } else if (controller instanceof Mp4Controller) {
            ((Mp4Controller) controller).setFullScreenClickListener(listener);
        }
    }

    /**
     * Drops any video shown before, then prepares this one and plays it from startPositionMs.
     */
    public void loadVideo(Video video, long startPositionMs) {
        // Releasing first cancels an in-flight creation for the previous video before the video
        // field changes.
        releasePlayer();
        if (controller != null) {
            controller.onDetached();
        }
        this.video = video;
        this.startPositionMs = startPositionMs;
        // Must come before createPlayer, because its success callback calls
        // controller.onPlayerCreated with no null check.
        controller = createController(video);
        setFullscreenClickListener(fullscreenClickListener);
        controller.setOnRetry(new PlaybackController.OnRetry() {
            @Override
            public void execute() {
                reload();
            }
        });
        createPlayer();
    }

    /** Where playback stands, in ms; before a player exists, the position it will start from. */
    public long getCurrentPosition() {
        // Example: after loadVideo(v, 30000) this returns 30000 until the player arrives; after
        // stop it again returns the last startPositionMs, not where playback had reached.
        return player != null ? player.getCurrentPosition() : startPositionMs;
    }

    public void pause() {
        if (player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
            if (eventsListener != null) {
                eventsListener.onPause();
            }
        }
    }

    public void resume() {
        if (player != null && !player.getPlayWhenReady()) {
            player.setPlayWhenReady(true);
            if (eventsListener != null) {
                eventsListener.onResumed();
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public void stop() {
        // Read before releasePlayer nulls both fields; onStop fires only if a player existed or
        // was being created.
        boolean hadPlayer = player != null || pendingCreation != null;
        releasePlayer();
        if (controller != null) {
            controller.onDetached();
        }
        if (hadPlayer && eventsListener != null) {
            eventsListener.onStop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finger-up with a controller is consumed to show the controller; returning true for
        // ACTION_DOWN is what makes Android deliver that ACTION_UP to this view at all.
        if (event.getAction() == MotionEvent.ACTION_UP && controller != null) {
            showController();
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the controller is detached; the player is left as it is and is released only by
        // stop, loadVideo or reload.
        super.onDetachedFromWindow();
        if (controller != null) {
            controller.onDetached();
        }
    }

    private PlaybackController createController(Video video) {
        // VOD_HLS and any type not listed get a VODController, the only controller given the error
        // messages; a null type makes the switch throw NullPointerException.
        switch (video.type) {
            case LIVE_STREAMING_HLS:
                return new LiveStreamingController(this, getContext(), tracker, video);
            case NORMAL_VIDEO:
                return new Mp4Controller(this, getContext());
            case VOD_HLS:
            default:
                VODController vod = new VODController(getContext(), this, tracker, video);
                vod.setErrorMessage(networkErrorMessage, fatalErrorMessage);
                return vod;
        }
    }

    private void showController() {
        if (controller instanceof VODController) {
            ((VODController) controller).show(true);
        } else if (controller instanceof LiveStreamingController) {
            ((LiveStreamingController) controller).show();
        } else if (controller instanceof Mp4Controller) {
            ((Mp4Controller) controller).show();
        }
    }

    private void createPlayer() {
        final Video current = video;
        PlayerComponent component = current.type == Video.Type.NORMAL_VIDEO
                ? CoreKt.defaultExtractorComponent(getContext())
                : CoreKt.defaultHlsComponent(getContext());
        PlayerFactory factory = component.newFetchers(current.url, null);
        pendingCreation = factory.createAsync(new PlayerFactory.OnPlayerCreated() {
            @Override
            public void onPlayerCreated(PlayerWrapper created) {
                pendingCreation = null;
                // current was captured when creation began and is compared by reference: after
                // loadVideo(A) and then loadVideo(B), a late player for A is released and dropped.
                if (current != video) {
                    created.release();
                    return;
                }
                player = created;
                // The surface may not exist yet; in that case surfaceCreated hands it over later.
                if (surfaceView.getHolder().getSurface() != null
                        && surfaceView.getHolder().getSurface().isValid()) {
                    player.sendSurface(surfaceView.getHolder().getSurface());
                }
                if (startPositionMs > 0) {
                    player.seekTo(startPositionMs);
                }
                controller.onPlayerCreated(player);
                player.setPlayWhenReady(true);
                showController();
                if (eventsListener != null) {
                    eventsListener.onPlay();
                }
            }
        }, new PlayerFactory.ErrorHandler() {
            @Override
            public void onError(Throwable throwable) {
                // On failure player stays null, so getCurrentPosition keeps returning
                // startPositionMs and a retry starts from there.
                pendingCreation = null;
                if (controller != null) {
                    controller.handleError(throwable);
                }
            }
        });
    }

    /** Retry after an error: a new player resumes where the old one stood. */
    private void reload() {
        if (video == null) {
            return;
        }
        if (player != null) {
            // Example: an error at 42000 ms sets startPositionMs to 42000 and the new player seeks
            // there; if no player was ever created, the previous start is kept.
            startPositionMs = player.getCurrentPosition();
        }
        releasePlayer();
        createPlayer();
    }

    private void releasePlayer() {
        if (pendingCreation != null) {
            pendingCreation.cancel();
            pendingCreation = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.sendSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Blocking: the player must let go of the surface before this returns, because the
            // surface is no longer valid once surfaceDestroyed returns.
            player.blockingSendSurface(null);
        }
    }
}
