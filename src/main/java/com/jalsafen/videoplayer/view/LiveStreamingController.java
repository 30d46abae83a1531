/*
 * Drives an overlay for live streams on top of an anchor view group: show attaches it, hide
 * detaches it, and LiveStreamingHandler runs the delayed hide. Package-private fields are shared
 * state that the helper listeners read and write to update the spinner, message, icon and track
 * label. onPlayerCreated must run before playback events, since it registers
 * LiveStreamingPlayerListener with the player. handleError either retries at once through onRetry
 * or shows a message and sends an analytics event tagged with uuid.
 */
package com.jalsafen.videoplayer.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.exoplayer.BehindLiveWindowException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.upstream.HttpDataSource;
import com.jalsafen.res.LayoutIds;
import com.jalsafen.res.ViewIds;
import com.jalsafen.videoplayer.Video;
import com.jalsafen.videoplayer.VideoTracker;
import com.jalsafen.videoplayer.analytics.Events;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LiveStreamingController implements PlaybackController {
    /**
     * These codes match the literal cases in LiveStreamingHandler.handleMessage, so changing one
     * means changing both.
     */
    private static final int MSG_HIDE_AFTER_5S = 1;
    private static final int MSG_UPDATE_WATCH_DURASEN = 2;

    private final Context context;
    private final ViewGroup anchor;
    public final View view;

    final VideoTracker tracker;
    final Video video;

    ExoPlayer player = null;
    final ExoPlayer.Listener listener;
    final Handler handler;

    /**
     * Cleared on the first READY state, so the start event, watch-duration loop and track list are
     * set up once per controller.
     */
    boolean firstTime = true;
    /**
     * Random for each controller and sent with every analytics event here, grouping one viewing
     * session.
     */
    final String uuid = UUID.randomUUID().toString();
    /**
     * Wall-clock ms of the last BUFFERING state; later READY states report the time since it.
     */
    long startBuffering;

    final View bufferingProgress;
    final TextView actionMessage;
    final ImageView actionIcon;
    final TextView bitrateSwitcher;
    final PopupMenu popupMenu;
    List<String> formats = new ArrayList<String>();
    /**
     * Starts as a no-op so handleError and RetryClickListener can call it before setOnRetry.
     */
    OnRetry onRetry;
    private View fullScreenButton;

    public LiveStreamingController(ViewGroup anchor, Context context, VideoTracker tracker, Video video) {
        this.listener = new LiveStreamingPlayerListener(this);
        this.handler = new LiveStreamingHandler(this);
        this.onRetry = new NoOpRetry(this);

        this.anchor = anchor;
        this.context = context;
        this.tracker = tracker;
        this.video = video;

        // Inflated without attaching, so the overlay stays off screen until show adds it to
        // anchor.
        view = LayoutInflater.from(context).inflate(LayoutIds.kmk_live_controller, anchor, false);
        bufferingProgress = view.findViewById(ViewIds.bufferProgress);
        actionMessage = (TextView) view.findViewById(ViewIds.actionMessage);
        actionIcon = (ImageView) view.findViewById(ViewIds.actionIcon);
        bitrateSwitcher = (TextView) view.findViewById(ViewIds.bitrateSwitcher);
        popupMenu = new PopupMenu(context, bitrateSwitcher);
        popupMenu.setOnMenuItemClickListener(new BitrateMenuItemClickListener(this));
        popupMenu.setOnDismissListener(new MenuDismissListener(this));
        fullScreenButton = view.findViewById(ViewIds.fullscreenButton);
    }


    @Override
    public void onPlayerCreated(ExoPlayer player) {
        // Detach from the previous player so its callbacks no longer update this overlay.
        if (this.player != null) this.player.removeListener(listener);
        this.player = player;
        this.player.addListener(listener);
        // Resets taps to hiding, replacing any retry handler left by handleError.
        view.setOnClickListener(new ControlsToggleListener(this));
    }

    @Override
    public void onDetached() {
        // Passing null drops every pending message, which stops both the auto-hide timer and the
        // self-rescheduling watch-duration loop.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getUUID() {
        return uuid;
    }

    @Override
    public void handleError(Throwable e) {
        Log.i("LiveStreaming", "Playback Error", e);
        // Keeps the overlay up with no auto-hide so the spinner or message stays visible.
        show(false);
        if (e instanceof BehindLiveWindowException) {
            onRetry.execute();
            bufferingProgress.setVisibility(View.VISIBLE);
        } else if (e instanceof HttpDataSource.InvalidResponseCodeException) {
            onRetry.execute();
            bufferingProgress.setVisibility(View.VISIBLE);
        } else if (e instanceof HttpDataSource.HttpDataSourceException) {
            // Other HTTP failures show a tap-to-retry prompt with the icon and log the error.
            bufferingProgress.setVisibility(View.GONE);

            actionMessage.setText("Koneksi Terputus.\nSentuh layar untuk mencoba lagi.");
            actionMessage.setVisibility(View.VISIBLE);

            actionIcon.setVisibility(View.VISIBLE);
            tracker.send(Events.liveErrors(uuid, video.id, e));

            view.setOnClickListener(new RetryClickListener(this));
        } else {
            // Any other cause, including a null one, shows a message with no icon and disables
            // taps, so the overlay offers no retry.
            bufferingProgress.setVisibility(View.GONE);
            actionMessage.setText("Tidak dapat memainkan video");
            actionMessage.setVisibility(View.VISIBLE);

            actionIcon.setVisibility(View.GONE);
            tracker.send(Events.liveErrors(uuid, video.id, e));

            view.setOnClickListener(null);
        }
    }

    /**
     * Callbacks
     */

    @Override
    public void setOnRetry(OnRetry onRetry) {
        this.onRetry = onRetry;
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
        // Restarts the timer: show(true) at 0 s and again at 3 s hides at 8 s, while show(false)
        // cancels any pending hide.
        handler.removeMessages(MSG_HIDE_AFTER_5S);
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
        if (listener != null) {
            fullScreenButton.setOnClickListener(listener);
            fullScreenButton.setVisibility(View.VISIBLE);
        } else {
            fullScreenButton.setVisibility(View.GONE);
            fullScreenButton.setOnClickListener(null);
        }
    }
}
