/*
 * Drives the overlay for on-demand playback: a play/pause icon, a seek bar and a time label over
 * an anchor view group, attached by show and detached by hide. Mp4Handler hides it after a delay
 * and refreshes the seek bar every 100 ms. Mp4PlayerListener swaps the icon, and SeekBarListener
 * seeks. Retry, session id and full-screen support are absent here, so those methods do nothing or
 * return an empty id.
 */
package com.jalsafen.videoplayer.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlayer;
import com.jalsafen.res.LayoutIds;
import com.jalsafen.res.ViewIds;

public class Mp4Controller implements PlaybackController {
    private static final int MSG_HIDE_AFTER_5S = 1;
    private static final int MSG_UPDATE_WATCH_DURASEN = 2;

    private final Context context;
    private final ViewGroup anchor;
    public final View view;

    final ImageView actionIcon;
    private final SeekBar seekBar;
    private final TextView currentTime;
    ExoPlayer player = null;

    private final ExoPlayer.Listener listener = new Mp4PlayerListener(this);
    private final Handler handler = new Mp4Handler(this);

    public Mp4Controller(ViewGroup anchor, Context context) {
        this.anchor = anchor;
        this.context = context;

        view = LayoutInflater.from(context).inflate(LayoutIds.kmk_mp4_controller, anchor, false);
        actionIcon = (ImageView) view.findViewById(ViewIds.actionIcon);
        seekBar = (SeekBar) view.findViewById(ViewIds.seekbar);
        currentTime = (TextView) view.findViewById(ViewIds.time);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    @Override
    public void onPlayerCreated(ExoPlayer player) {
        if (this.player != null) this.player.removeListener(listener);
        this.player = player;
        this.player.addListener(listener);

        view.setOnClickListener(new ViewHideListener(this));
        // The listener holds the player it was given, so each new player gets a fresh one.
        actionIcon.setOnClickListener(new PlayPauseListener(this, player));
    }

    @Override
    public void onDetached() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getUUID() {
        return "";
    }

    @Override
    public void handleError(Throwable e) {
        Log.i("LiveStreaming", "Playback Error", e);
    }

    @Override
    public void setOnRetry(OnRetry onRetry) {

    }

    /**
     * View
     */

    public boolean isShown() {
        return view.getParent() != null;
    }

    public void show() {
        show(true);
    }

    public void show(boolean hideDelayed) {
        if (view.getParent() == null) {
            anchor.addView(view);
        }
        handler.removeMessages(MSG_HIDE_AFTER_5S);
        // Removing the pending refresh before queueing a new one keeps a single 100 ms loop
        // however often show runs; the loop keeps going after hide until onDetached.
        handler.removeMessages(MSG_UPDATE_WATCH_DURASEN);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_WATCH_DURASEN, 100);
        if (hideDelayed) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_AFTER_5S, 5000);
        }
    }

    public void hide() {
        if (view.getParent() != null) {
            anchor.removeView(view);
        }
    }

    public void setFullScreenClickListener(View.OnClickListener listener) {

    }

    /**
     * Logics
     */

    final void bindToCurrentPosition() {
        ExoPlayer player = this.player;
        // ExoPlayer reports an unknown duration as a negative value, so the bar and time stay
        // unchanged until the length is known.
        if (player != null && player.getDuration() > 0) {
            // Seek bar units are milliseconds, the same units SeekBarListener passes to seekTo.
            seekBar.setProgress((int) player.getCurrentPosition());
            seekBar.setSecondaryProgress((int) player.getBufferedPosition());
            seekBar.setMax((int) player.getDuration());

            // Times are passed in whole seconds: 65,400 ms of 180,000 ms becomes 65 and 180.
            currentTime.setText(VODController.formatTime(player.getCurrentPosition() / 1000, player.getDuration() / 1000));
        }
    }
}
