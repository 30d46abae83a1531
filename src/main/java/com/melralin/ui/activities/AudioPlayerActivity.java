/*
 * Plays a local audio file given as a file URI in the intent data, titled with a
 * suggested-filename extra or else the file name. onCreate opens the file, prepares the
 * MediaPlayer synchronously and starts it, then updateProgress keeps moving the progress bar in
 * 100 ms steps through the handler. The flags prepared and stopped2 decide whether an update runs;
 * onPause stops and resets a playing player, and onDestroy closes the file and releases the
 * player.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.ui.AudioProgressBar;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayerActivity extends WatchedActivity {
    MediaPlayer mediaPlayer;
    AudioProgressBar progressBar;
    /**
     * Set true just before prepare() and cleared on each reset; updateProgress does nothing while
     * it is false.
     */
    boolean prepared = false;
    final Handler handler = new Handler(Looper.myLooper());
    ImageButton toggleButton;
    private TextView titleView;
    private FileInputStream fileStream;
    /**
     * Set only in onDestroy, to stop the progress updates for good.
     */
    boolean stopped2 = false;

    /**
     * After reset the MediaPlayer is idle and needs a new data source and prepare before it can
     * play again, so both flags are cleared with it.
     */
    static void resetPlayer(AudioPlayerActivity activity) {
        activity.mediaPlayer.reset();
        activity.prepared = false;
        activity.stopped2 = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_player);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, getResources().getString(R.string.voicenote));

        // Set up the progress bar
        progressBar = (AudioProgressBar) findViewById(R.id.progress);
        progressBar.setOnAudioProgressBarTimeListener(new AudioSeekListener(this));

        toggleButton = (ImageButton) findViewById(R.id.audio_toggle);
        toggleButton.setOnClickListener(new AudioPlayerPlayClickListener(this));

        titleView = (TextView) findViewById(R.id.audio_player_title);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));

        String pathToPlay = "";
        try {
            Intent intent = getIntent();
            Uri uri = intent.getData();
            // Any scheme other than "file" returns early, so no file is opened, nothing plays and
            // no progress is shown.
            if (uri.getScheme().equals("file")) {
                pathToPlay = uri.getPath();
            } else {
                return;
            }
            File file = new File(pathToPlay);
            if (file.exists()) {
                // Sets the file readable for the owner only before it is opened.
                file.setReadable(true, true);
            }
            String title = intent.getStringExtra("extra_suggested_filename");
            // An empty or missing suggested name falls back to the file's own name.
            if (TextUtils.isEmpty(title)) {
                title = file.getName();
            }
            titleView.setText(title);
            // The stream is kept in a field so onDestroy can close it.
            fileStream = new FileInputStream(pathToPlay);
            FileDescriptor fd = fileStream.getFD();
            mediaPlayer.setDataSource(fd);
            prepared = true;
            // prepare() blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            BbmLog.logError("IllegalStateException: " + e, new Object[0]);
            return;
        } catch (IOException e2) {
            BbmLog.logError("IOException: " + e2, new Object[0]);
            BbmLog.logError("Path to file was: " + pathToPlay, new Object[0]);
            return;
        } catch (Exception e3) {
            BbmLog.logError("UnexpectedException: " + e3, new Object[0]);
            return;
        }
        progressBar.setTotalTime(mediaPlayer.getDuration());
        mediaPlayer.start();
        updateProgress();
    }

    /**
     * Each call sets the current time and posts AudioPlayerUpdateRunnable 100 ms later; nothing is
     * posted once playback has stopped, prepared is false or stopped2 is set.
     */
    final void updateProgress() {
        if (prepared && !stopped2 && mediaPlayer.isPlaying()) {
            progressBar.setCurrentTime(mediaPlayer.getCurrentPosition());
            handler.postDelayed(new AudioPlayerUpdateRunnable(this), 100);
        }
    }

    @Override
    public void onPause() {
        // Only a playing player is stopped and reset, and clearing prepared makes any pending
        // update a no-op.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            prepared = false;
            stopped2 = false;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // When no file was opened the stream is null, and the catch absorbs that as well.
            fileStream.close();
        } catch (Exception e) {
            BbmLog.logError("Exception: " + e, new Object[0]);
        }
        mediaPlayer.release();
        // Because stopped2 is tested before isPlaying, a later updateProgress call returns without
        // touching the released player.
        stopped2 = true;
        super.onDestroy();
    }
}
