// Stands in for ExoPlayer (1.x) player implementation. No media is decoded here: the
// player keeps its state (prepared, playing or paused, position) and tells its listeners on the
// main looper, and hands messages on to the renderers.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

final class StandInPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final int[] selectedTracks;
    private TrackRenderer[] renderers = new TrackRenderer[0];
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playWhenReadyCommitted = true;
    private long positionMs;
    private long playingSinceMs = -1L;

    StandInPlayer(int rendererCount) {
        selectedTracks = new int[rendererCount];
    }

    @Override
    public Looper getPlaybackLooper() {
        // Gives the main looper, not the looper of a separate playback thread as ExoPlayer does,
        // so posted work here runs on the UI thread.
        return handler.getLooper();
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void prepare(TrackRenderer... renderers) {
        this.renderers = Arrays.copyOf(renderers, renderers.length);
        // Nothing is loaded: a posted task moves PREPARING straight to READY, skipping the
        // BUFFERING state that ExoPlayer passes through.
        setState(STATE_PREPARING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_PREPARING) {
                    setState(STATE_READY);
                }
            }
        });
    }

    @Override
    public int getTrackCount(int rendererIndex) {
        return rendererIndex < renderers.length && renderers[rendererIndex] != null
                ? renderers[rendererIndex].formats.size() : 0;
    }

    @Override
    public MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
        return renderers[rendererIndex].formats.get(trackIndex);
    }

    @Override
    public void setSelectedTrack(int rendererIndex, int trackIndex) {
        selectedTracks[rendererIndex] = trackIndex;
    }

    @Override
    public int getSelectedTrack(int rendererIndex) {
        return selectedTracks[rendererIndex];
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        playingSinceMs = playWhenReady ? SystemClock.uptimeMillis() : -1L;
        playWhenReadyCommitted = false;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                playWhenReadyCommitted = true;
                for (Listener listener : listeners) {
                    listener.onPlayWhenReadyCommitted();
                }
            }
        });
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlayWhenReadyCommitted() {
        return playWhenReadyCommitted;
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0L, positionMs);
        if (playingSinceMs >= 0L) {
            playingSinceMs = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void stop() {
        positionMs = getCurrentPosition();
        playingSinceMs = -1L;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        renderers = new TrackRenderer[0];
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(target, messageType, message);
            }
        });
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        // Runs at once on the caller's thread, where ExoPlayer hands the message to its playback
        // thread and waits.
        deliver(target, messageType, message);
    }

    private void deliver(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            for (Listener listener : listeners) {
                listener.onPlayerError(e);
            }
        }
    }

    @Override
    public long getDuration() {
        // Always unknown here; ExoPlayer reports the media's duration once it is known.
        return UNKNOWN_TIME;
    }

    @Override
    public long getCurrentPosition() {
        if (playingSinceMs >= 0L && state == STATE_READY) {
            // The position here is the uptime elapsed since play began plus the saved position,
            // not a media clock.
            return positionMs + (SystemClock.uptimeMillis() - playingSinceMs);
        }
        return positionMs;
    }

    @Override
    public long getBufferedPosition() {
        return UNKNOWN_TIME;
    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        if (newState == STATE_READY && playWhenReady) {
            playingSinceMs = SystemClock.uptimeMillis();
        }
        state = newState;
        for (Listener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, newState);
        }
    }
}
