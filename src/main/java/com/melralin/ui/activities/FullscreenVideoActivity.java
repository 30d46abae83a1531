/*
 * Plays one HLS video full-screen from Intent extras, and times the hiding and restoring of the
 * system UI and action bar on a single Handler. onCreate checks the width, height, URL, duration
 * and start position, and finishes the activity on any invalid value; otherwise it loads the video
 * at that position. Each post in this class is preceded by cancelling all three UI runnables.
 * onPause cancels them and pauses the player, and onDestroy stops the player and detaches its
 * listeners.
 */
package com.melralin.ui.activities;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.jalsafen.videoplayer.KmkExoVideoView;
import com.jalsafen.videoplayer.KmkVideoEventsListener;
import com.jalsafen.videoplayer.Video;

public class FullscreenVideoActivity extends ChildActivity
{
    KmkExoVideoView videoPlayer;
    /**
     * Read from the .width and .height extras. Both must be non-zero, because the portrait layout
     * divides by videoWidth.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * Used to post the delayed UI runnables.
     */
    final Handler handler = new Handler();

    /**
     * cancelPendingCallbacks removes all three runnables together, so a new delayed runnable must
     * be added there too.
     */
    private final Runnable restoreControlsRunnable = new FullscreenHideControlsRunnable(this);
    final Runnable hideActionBarRunnable = new FullscreenSystemUiRunnable(this);
    final Runnable hideSystemUiRunnable = new FullscreenActionBarRunnable(this);

    /** Supporter for KMK video events. */
    private final KmkVideoEventsListener videoEventsListener = new FullscreenVideoEventsListener(this);

    /**
     * Hides the support action bar if there is one, then replaces any pending UI runnable with
     * hideActionBarRunnable, due after 300 ms.
     */
    static void updateActionBar(FullscreenVideoActivity activity) {
        android.support.v7.app.ActionBar actionBar = activity.getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        activity.cancelPendingCallbacks();
        activity.handler.postDelayed(activity.hideActionBarRunnable, 300L);
    }

    /**
     * Uses a 3000 ms restore delay, compared with the 100 ms used on resume.
     */
    static void scheduleLongDelayedRestore(FullscreenVideoActivity activity) {
        activity.scheduleDelayedRestore(3000);
    }

    /**
     * The layout flags let content lay out under the navigation and status bars. If the window or
     * decor view is missing, nothing is scheduled.
     */
    static void updateSystemUi(FullscreenVideoActivity activity) {
        if (activity.getWindow() != null) {
            final View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.cancelPendingCallbacks();
                activity.handler.postDelayed(activity.hideSystemUiRunnable, 300L);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video);

        videoWidth = getIntent().getIntExtra(".width", 0);
        videoHeight = getIntent().getIntExtra(".height", 0);
        // A missing extra defaults to 0 and is rejected here, so the activity finishes before the
        // player is looked up.
        if(videoWidth == 0 || videoHeight == 0) {
            BbmLog.logError("FullScreenVideo: Cannot play video in full-screen; width=%d height=%d",
                    videoWidth, videoHeight);
            finish();
            return;
        } else {
            videoPlayer = (KmkExoVideoView) findViewById(R.id.fullscreen_video_player);
            videoPlayer.setVideoEventsListener(this.videoEventsListener);
            videoPlayer.setFullscreenClickListener(new FullscreenMinimizeClickListener(this));
            // The first layout uses the current configuration; later rotations arrive through
            // onConfigurationChanged.
            updateVideoLayout(this.getResources().getConfiguration());
        }

        // Handle touches on the video root.
        ((FrameLayout) findViewById(R.id.fullscreen_video_root)).setOnTouchListener(new FullscreenTouchListener(this));

        final String videoUrl = getIntent().getStringExtra(".uri");
        if(TextUtils.isEmpty(videoUrl)){
            BbmLog.logError("FullScreenVideo: Cannot play video in full-screen since url is empty");
            finish();
        } else {
            final int duration = getIntent().getIntExtra(".duration", 0);
            final long startingPositionInMilliseconds = getIntent().getLongExtra(".position", 0);

            // Rejects a non-positive duration, a negative position, or a position past the end.
            // duration is compared in seconds, so the position is divided by 1000 first. Example:
            // with duration 60, a position of 61500 ms gives 61 > 60 and is rejected, while 60999
            // ms gives 60 and plays.
            if (duration <= 0 || startingPositionInMilliseconds < 0
                    || (startingPositionInMilliseconds / 1000) > duration) {
                BbmLog.logError("FullScreenVideo: Cannot play video in full-screen; duration=%d startingPositionInMilliseconds=%d",
                        duration,
                        startingPositionInMilliseconds);
                finish();
            } else {
                videoPlayer.loadVideo(new Video(Video.Type.VOD_HLS, 0L, videoUrl, null, duration),
                        startingPositionInMilliseconds);
                BbmLog.logInfo("FullScreenVideo: Loaded video");
            }
        }
    }

    private void updateVideoLayout(final Configuration newConfig) {
        final ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();

        // Landscape fills the parent in both directions. Portrait leaves the width as it is and
        // sets the height from the video's aspect ratio. Example: a 1080 px wide display and a
        // 1280x720 video give 1080*720/1280 = 607 px, after integer division.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            final Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);

            params.height = (size.x * videoHeight) / videoWidth;
        }
        BbmLog.logDebug("FullScreenVideo: New height=%d", params.height);
    }

    /**
     * Update the layout when configuration changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateVideoLayout(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // scheduleDelayedRestore cancels first, so this 100 ms delay overrides any runnable queued
        // by the static helpers.
        scheduleDelayedRestore(100);
    }

    @Override
    protected void onPause() {
        if(videoPlayer != null) {
            videoPlayer.pause();
        }
        // Cleans up any pending callbacks.
        cancelPendingCallbacks();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing both listeners after stop drops the player's references to this activity's
        // listener objects.
        if(videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.setFullscreenClickListener(null);
            videoPlayer.setVideoEventsListener(null);
        }
        super.onDestroy();
    }

    final void cancelPendingCallbacks() {
        handler.removeCallbacks(hideActionBarRunnable);
        handler.removeCallbacks(hideSystemUiRunnable);
        handler.removeCallbacks(restoreControlsRunnable);
    }

    /**
     * Because of the cancel first, a later call replaces a queued restore instead of adding a
     * second one.
     */
    private void scheduleDelayedRestore(final int delayInMilliseconds) {
        cancelPendingCallbacks();
        handler.postDelayed(restoreControlsRunnable, delayInMilliseconds);
    }
}
