/*
 * Displays one picture and offers share, set-as-display and save-to-gallery actions for it.
 * onCreate chooses the source: an avatar gets an ImageViewerLoadTask, while a file path goes
 * straight to the ObservingImageView. A conversation URI also adds an ImageViewerFinishTask. Both
 * tasks run only between onResume and onPause, and onPause also cancels any pending hide timer.
 * scheduleHideTimer keeps at most one Timer alive, running ImageViewerHideTimerTask after
 * HIDE_DELAY_MS.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.ui.ObservingImageView;
import com.melralin.util.FileUtils;
import com.melralin.util.StringUtils;
import com.melralin.util.image.ImageUtil;
import java.io.File;
import java.util.Timer;

/**
 * Shows one picture full screen: a received picture ("extra_image_path", with "extra_mime_type"
 * and "extra_suggested_filename") or a contact's avatar ("extra_is_avatar" with
 * "extra_avatar_user_uri"). A tap shows the action bar for a few seconds.
 */
public class ImageViewerActivity extends ChildActivity {
    /**
     * Three seconds between scheduling and running the hide task.
     */
    private static final long HIDE_DELAY_MS = 3000L;

    ObservingImageView imageView;
    String contactUri;
    String conversationUri;
    /**
     * A Handler made with no arguments binds to the looper of the thread that constructs the
     * activity.
     */
    final Handler handler = new Handler();
    private String imagePath;
    private String mimeType;
    private Timer hideTimer;
    private ObservableMonitor loadTask;
    private ObservableMonitor finishTask;

    public ImageViewerActivity() {
        super(MainActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("extra_image_path");
        mimeType = intent.getStringExtra("extra_mime_type");
        conversationUri = intent.getStringExtra("extra_conversation_uri");
        imageView = (ObservingImageView) findViewById(R.id.image_viewer_image);
        imageView.setOnClickListener(new ImageViewerMenuClickListener(this));
        // The avatar flag wins over an image path. With neither, the view stays empty, no load
        // task exists and no hide timer is scheduled.
        if (intent.getBooleanExtra("extra_is_avatar", false)) {
            contactUri = intent.getStringExtra("extra_avatar_user_uri");
            loadTask = new ImageViewerLoadTask(this);
        } else if (!TextUtils.isEmpty(imagePath)) {
            imageView.setObservableImage(imagePath);
            String title = intent.getStringExtra("extra_suggested_filename");
            // Without a suggested name the title is the path's last part; for example
            // "/data/pics/beach.jpg" is titled "beach.jpg".
            setTitle(title != null ? title : new File(imagePath).getName());
            // The path was set on the view just above, so the hide timer is scheduled right away
            // rather than after a load task.
            onImageLoaded();
        }
        if (!TextUtils.isEmpty(conversationUri)) {
            finishTask = new ImageViewerFinishTask(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each task exists only in its own case, so both may be null here and in onPause.
        if (loadTask != null) {
            loadTask.start();
        }
        if (finishTask != null) {
            finishTask.start();
        }
    }

    @Override
    public void onPause() {
        if (loadTask != null) {
            loadTask.stop();
        }
        if (finishTask != null) {
            finishTask.stop();
        }
        // Cancelling ends the Timer's thread. Clearing the field lets a later call schedule a
        // fresh Timer.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share, set-as and save items are only offered for a file path; an avatar view gets
        // no menu from here.
        if (!TextUtils.isEmpty(imagePath)) {
            getMenuInflater().inflate(R.menu.image_viewer_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.slide_menu_item_options_share:
                shareImage(this, imagePath);
                return true;
            case R.id.slide_menu_item_options_set_as_bbm_display:
                // The picture's path is handed on in the same extra name this activity reads.
                Intent intent = new Intent(this, SetAsActivity.class);
                intent.putExtra("extra_image_path", imagePath);
                startActivity(intent);
                return true;
            case R.id.slide_menu_item_channels_save_as:
                // Saves the original file, passing the MIME type from the intent, which may be
                // null if the extra was absent.
                ImageUtil.saveToGallery(imagePath, this, mimeType);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The picture shows; the action bar hides after a while.
     */
    final void onImageLoaded() {
        scheduleHideTimer();
    }

    final void scheduleHideTimer() {
        // Any earlier pending hide is cancelled, so calling this again restarts the three-second
        // countdown instead of adding a second one.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        hideTimer.schedule(new ImageViewerHideTimerTask(this), HIDE_DELAY_MS);
    }

    /**
     * Shares a copy of the picture with another app.
     */
    static void shareImage(Activity activity, String path) {
        // Null or empty paths return without sharing anything.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            // A new picture file is made for the path's MIME type and the picture is copied into
            // it, so the receiving app is given the copy's URI, not the original's.
            File targetFile = ImageUtil.createPictureFile(ImageUtil.getMimeTypeFromPath(path));
            FileUtils.copyFile(path, targetFile.getPath());
            Uri shareUri = Uri.fromFile(targetFile);
            String shareMimeType = ImageUtil.getMimeType(activity, shareUri);
            // When no type can be found for the copy, the share falls back to "image/jpeg".
            if (StringUtils.nullToEmpty(shareMimeType).isEmpty()) {
                shareMimeType = "image/jpeg";
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            intent.setType(shareMimeType);
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getText(R.string.group_share_picture)));
        } catch (Exception e) {
            BbmLog.logError(e, "ImageViewerActivity: shareImage");
        }
    }
}
