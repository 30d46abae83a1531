/*
 * Shows one image full screen and offers share, set-as and save-to-gallery actions for it.
 * onCreate reads imageUri, postId and mimeType from the intent extras. While imageBytes is still
 * null it shows a progress bar and runs a ChannelPostPhotoLoadTask on imageUri; otherwise it shows
 * the bytes at once. The options menu is offered only once imageBytes is set, and showSetPhoto
 * asks for the menu to be rebuilt. Each menu action gets a local file through getLocalImagePath,
 * which may save a copy and caches its path; onDestroy deletes that file when the activity
 * finishes.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.DrawableHolder;
import com.melralin.ui.TouchImageView;
import com.melralin.util.ChannelUtils;
import com.melralin.util.FileUtils;
import com.melralin.util.ImageLoadTask;
import com.melralin.util.StringUtils;
import com.melralin.util.image.ImageUtil;

import java.io.File;
import java.util.Locale;
import java.util.Timer;

/**
 * This is only the full screen gallery for viewing an image from a channel.
 */
public class ChannelPostPhotoGalleryActivity extends ChildActivity {

    Toolbar toolbar;

    Handler handler = new Handler();

    static final String TAG = ChannelPostPhotoGalleryActivity.class.getName() + ": ";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_channel_post_gallery);

        // Retrieve bundle passed in through intent
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras. Each of the three values is read as a String and may be
        // null.
        imageUri = (String) bundle.get("imageUri");
        postId = (String) bundle.get("postId");
        mimeType = (String) bundle.get("mimeType");

        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setupToolbar(toolbar, "");

        // Image view
        final TouchImageView image = (TouchImageView) findViewById(R.id.channel_post_gallery_image);
        // Taps on the image go to ChannelPostPhotoGalleryToggleListener.
        image.setOnClickListener(new ChannelPostPhotoGalleryToggleListener(this));

        if (imageBytes == null) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading_image_progress_bar);
            progressBar.setVisibility(View.VISIBLE);

            ImageLoadTask task = new ChannelPostPhotoLoadTask(this, getBaseContext(), image, progressBar);

            // With a null imageUri no load runs, and the progress bar stays visible.
            if (null != imageUri) {
                task.execute(imageUri);
            }
        } else {
            image.setObservableImage(new DrawableHolder(getBaseContext().getResources(),
                                                        imageBytes));
        }

        image.setLimitedLengthAnimation(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending auto-hide so its task does not fire after the activity is gone.
        if (hideTimer != null) {
            hideTimer.cancel();
        }

        // The file is deleted only when the activity is finishing, not when it is destroyed to be
        // recreated.
        if (isFinishing() && (localImagePath != null)) {
            File localFile = new File(localImagePath);
            if (localFile.exists()) {
                localFile.delete();
            }
        }
    }

    private String getLocalImagePath() {
        // Computed once per instance. Later calls return the cached path, so repeated menu actions
        // reuse one file.
        if (localImagePath == null) {
            // We have not loaded it from a local file yet, so save it.
            // We also need to be sure we're not loading a file that is in our
            // saved directory, in which case we also want to save a copy.
            if (!imageUri.startsWith("file:///")) {
                // The substring keeps the slash: a URI ending in "/pic.png" gives tempFile
                // "/pic.png", which saveTransferFile receives together with imageBytes.
                String tempFile = imageUri.substring(imageUri.lastIndexOf('/'));
                localImagePath = ChannelUtils.saveTransferFile(imageBytes, tempFile,
                                                               getBaseContext());
            } else if (imageUri.startsWith("file://" + getBaseContext().getFilesDir().getAbsolutePath())) {
                // Files under the app's own files directory are copied too. The copy is named by
                // the current time in milliseconds plus an extension taken from mimeType:
                // "image/png" gives "png", and with no mimeType the extension stays "jpg".
                String extension = "jpg";
                if (mimeType != null) {
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType.toLowerCase(Locale.US));
                }
                String filePath = Long.toString(System.currentTimeMillis()) + "." + extension;
                localImagePath = ChannelUtils.saveTransferFile(imageBytes, filePath,
                                                               getBaseContext());
            } else {
                // Any other file URI is used as the path unchanged, and no copy is made.
                localImagePath = imageUri;
            }
        }
        return localImagePath;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Auto-hide is scheduled only while the toolbar is showing.
        if (toolbar.getVisibility() == View.VISIBLE) {
            scheduleAutoHide();
        }

    }

    boolean controlsHidden = false;

    private Timer hideTimer;

    final void scheduleAutoHide() {
        // cancel stops the old timer's thread and its pending task, and purge drops cancelled
        // tasks from its queue. As a result, at most one hide task is pending at a time.
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
        }

        hideTimer = new Timer();
        // HideViewTimerTask runs 5000 ms later, on the Timer's own background thread rather than
        // the main thread.
        hideTimer.schedule(new HideViewTimerTask(this),
                           5000);
    }

    /**
     * Called once the image bytes are in: the menu, offered only with bytes, is built again.
     */
    final void showSetPhoto() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_viewer_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from being shown, so share, set-as and save stay
        // unavailable until imageBytes is set.
        return (menu != null) && (imageBytes != null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.slide_menu_item_options_share:
                Intent returnIntent = new Intent();

                final String imageLocalPath = getLocalImagePath();
                final Context context = getBaseContext();

                // The do/while(false) block lets each failed step log and break out. The item
                // still counts as handled, since true is returned either way.
                do {
                    if (null == imageLocalPath) {
                        BbmLog.logError(
                                "ChannelPostPhotoGalleryActivity: invokeShare: null imageLocalPath");
                        break;
                    }

                    if (null == context) {
                        BbmLog.logError("ChannelPostPhotoGalleryActivity: invokeShare: null context");
                        break;
                    }

                    File targetFile;
                    String mimeType =
                            ImageUtil.getMimeTypeFromPath(imageLocalPath);
                    // The local image is copied to a new picture file made for the MIME type found
                    // from its path. That copy, not the cached local file, is what gets shared.
                    targetFile =
                            ImageUtil.createPictureFile(mimeType);

                    try {
                        FileUtils.copyFile(imageLocalPath, targetFile.getPath());
                    } catch (Exception ex) {
                        BbmLog.logError(ex, "ChannelPostPhotoGalleryActivity: invokeShare");
                        break;
                    }

                    Uri shareUri = Uri.fromFile(targetFile);
                    if (null == shareUri) {
                        BbmLog.logError(
                                "ChannelPostPhotoGalleryActivity: invokeShare: null target file uri");
                        break;
                    }

                    returnIntent.setAction(Intent.ACTION_SEND);
                    returnIntent.putExtra(Intent.EXTRA_STREAM, shareUri);

                    String shareMimeType =
                            ImageUtil.getMimeType(context, shareUri);
                    // A null or empty type for the shared URI falls back to "image/jpeg".
                    if (StringUtils.nullToEmpty(shareMimeType).isEmpty()) {
                        shareMimeType = "image/jpeg";
                    }

                    returnIntent.setType(shareMimeType);

                    startActivity(Intent.createChooser(returnIntent, getResources().
                            getText(R.string.group_share_picture)));

                } while (false);
                return true;

            case R.id.slide_menu_item_options_set_as_bbm_display:
                Intent intent = new Intent(this, SetAsActivity.class);
                intent.putExtra("extra_image_path", getLocalImagePath());
                startActivity(intent);
                return true;
            case R.id.slide_menu_item_channels_save_as:

                // Saves the local file using the MIME type that came with the intent, not the one
                // derived for sharing.
                ImageUtil.saveToGallery(getLocalImagePath(), this, mimeType);

                return true;

            default:
                // Any other item is logged and then left to the base class.
                BbmLog.logError("Unexpected other menu selected");
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * No code in this class assigns it, so it stays null unless it is set from elsewhere in the
     * package. Both showing the image in onCreate and offering the menu depend on it.
     */
    byte[] imageBytes;
    private String imageUri;
    private String postId;
    private String localImagePath;
    private String mimeType;

}
