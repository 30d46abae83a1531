/*
 * Wraps an ExoPlayer together with one video renderer and one audio renderer and forwards every
 * ExoPlayer call to the wrapped player unchanged. The constructor prepares the player with the
 * video renderer first and the audio renderer second. That order is what the helper methods rely
 * on: renderer index 0 is the video renderer, so track counts and formats here describe video
 * tracks. The surface and volume helpers send renderer messages straight to the stored renderer
 * objects, not by index.
 */
package com.jalsafen.videoplayer;

import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.TrackRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerWrapper implements ExoPlayer {

    /**
     * Player that receives every delegated call; the wrapper adds no state of its own around it.
     */
    private final ExoPlayer exoPlayer;

    /**
     * Kept so surface messages can target this renderer directly; it is also the renderer at index
     * 0 after prepare.
     */
    private final MediaCodecVideoTrackRenderer videos;
    private final MediaCodecAudioTrackRenderer audios;

    /**
     * Prepares the player right away, so a new wrapper is ready for track queries and messages
     * without any further setup call.
     */
    public PlayerWrapper(ExoPlayer exoPlayer,
                         MediaCodecVideoTrackRenderer videos,
                         MediaCodecAudioTrackRenderer audios) {
        this.exoPlayer = exoPlayer;
        this.videos = videos;
        this.audios = audios;
        // The argument order fixes the renderer indices: videos becomes index 0 and audios index
        // 1.
        prepare(videos, audios);
    }

    /**
     * Counts tracks of renderer 0, which is the video renderer because of the order used in
     * prepare.
     */
    public int getTrackCount() {
        return exoPlayer.getTrackCount(0);
    }

    /**
     * Builds the list by asking the player for each video track format in index order, so entry i
     * matches track index i.
     */
    public List<MediaFormat> getTrack() {
        List<MediaFormat> mediaFormats = new ArrayList<>();

        for (int i = 0; i < getTrackCount(); i++) {
            mediaFormats.add(exoPlayer.getTrackFormat(0, i));
        }

        // Returned read-only; a new list is built on every call, so later track changes are not
        // reflected in it.
        return Collections.unmodifiableList(mediaFormats);
    }

    /**
     * Queues the surface for the video renderer and returns without waiting for it to be applied.
     */
    public void sendSurface(Surface surface) {
        exoPlayer.sendMessage(videos, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                surface);
    }

    /**
     * The float is boxed into the message for the audio renderer and applied asynchronously.
     */
    public void setVolume(float volume) {
        exoPlayer.sendMessage(audios, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME,
                volume);
    }

    /**
     * Same message as sendSurface, but the call returns only after the player has handled it.
     */
    public void blockingSendSurface(Surface surface) {
        exoPlayer.blockingSendMessage(videos, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE,
                surface);
    }

    /**
     * From here on each method only forwards to the wrapped player.
     */
    @Override
    public Looper getPlaybackLooper() {
        return exoPlayer.getPlaybackLooper();
    }

    @Override
    public void addListener(Listener listener) {
        exoPlayer.addListener(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        exoPlayer.removeListener(listener);
    }

    @Override
    public int getPlaybackState() {
        return exoPlayer.getPlaybackState();
    }

    @Override
    public void prepare(TrackRenderer... trackRenderers) {
        exoPlayer.prepare(trackRenderers);
    }

    @Override
    public int getTrackCount(int rendererIndex) {
        return exoPlayer.getTrackCount(rendererIndex);
    }

    @Override
    public MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
        return exoPlayer.getTrackFormat(rendererIndex, trackIndex);
    }

    @Override
    public void setSelectedTrack(int rendererIndex, int trackIndex) {
        exoPlayer.setSelectedTrack(rendererIndex, trackIndex);
    }

    @Override
    public int getSelectedTrack(int rendererIndex) {
        return exoPlayer.getSelectedTrack(rendererIndex);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    @Override
    public boolean getPlayWhenReady() {
        return exoPlayer.getPlayWhenReady();
    }

    @Override
    public boolean isPlayWhenReadyCommitted() {
        return exoPlayer.isPlayWhenReadyCommitted();
    }

    @Override
    public void seekTo(long positionMs) {
        exoPlayer.seekTo(positionMs);
    }

    @Override
    public void stop() {
        exoPlayer.stop();
    }

    @Override
    public void release() {
        exoPlayer.release();
    }

    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        exoPlayer.sendMessage(target, messageType, message);
    }

    @Override
    public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
        exoPlayer.blockingSendMessage(target, messageType, message);
    }

    @Override
    public long getDuration() {
        return exoPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return exoPlayer.getBufferedPosition();
    }

    @Override
    public int getBufferedPercentage() {
        return exoPlayer.getBufferedPercentage();
    }
}
