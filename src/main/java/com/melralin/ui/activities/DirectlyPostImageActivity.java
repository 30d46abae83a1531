/*
 * Shows one image with a caption box and posts it as a photo share. onCreate takes the image path
 * from the saved state or the intent, and onResume starts PostImageLoadTask unless one has already
 * finished. startPosting marks the activity as sending and runs PostImageSaveTask. postImage,
 * given the uploaded path, registers a SharePhotoRequest with the trimmed caption, the md5 value
 * and that path, then finishes. onPause cancels unfinished work and abandons a pending post. The
 * edit menu item sends the image to a crop screen, whose returned path replaces
 * compressedImagePath and restarts compression.
 */
package com.melralin.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.model.UserDataModel;
import com.melralin.model.SharePhotoRequest;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.EmoticonPanelViewLayout;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.SendEditText;
import com.melralin.util.CommonUtils;

/**
 * Displays an image and a description field at the bottom of the screen.
 * The image gets posted with the typed description as caption.
 */
public class DirectlyPostImageActivity extends ChildActivity {

    ObservingImageView imageView;

    SendEditText messageInput;
    private View progressLayout;
    private MaxLengthTextWatcher textWatcherHelper;

    String md5Value;
    String imagePath;
    /**
     * Set from the crop result or from saved state. When it is non-empty, the edit action uses it
     * in place of imagePath, and it is kept in the instance state.
     */
    String compressedImagePath;

    PostImageSaveTask sendTask;
    private PostImageLoadTask compressTask;

    long startTime;
    /**
     * True from startPosting until the post completes, fails or is cancelled by onPause; postImage
     * ignores any result that arrives while it is false.
     */
    boolean sending;
    boolean posting;
    boolean isGif;

    /**
     * Request code for the crop screen; onActivityResult accepts only results that carry it.
     */
    private int editRequestCode = 100;

    /**
     * Posts the image at the given path with the typed caption, or reports a failure if the path is empty.
     */
    void postImage(final String uploadedPath) {
        // A false flag means onPause cancelled the post, so a result that arrives later is only
        // logged.
        if (!sending) {
            AppLog.logVerbose("PostImage: Post cancelled");
        } else {
            // An empty path counts as a failed upload: the user sees a toast and the activity
            // finishes with RESULT_CANCELED.
            if (TextUtils.isEmpty(uploadedPath)) {
                sending = false;
                setResult(RESULT_CANCELED);
                CommonUtils.showToastUntracked(this, Alaskaki.getInstance().getString(R.string.picture_post_failed));
                finish();
                return;
            }
            setProgressVisible(false);
            final String caption = messageInput != null ? messageInput.getText().toString().trim() : "";
            // A missing md5 is logged and sent as the empty string rather than null.
            if (md5Value == null) {
                AppLog.logWarning("PostImage: Md5 value is null");
                md5Value = "";
            }
            final UserDataModel model = Alaskaki.getAdsModel();
            final String md5 = md5Value;
            model.register(new SharePhotoRequest(caption, md5, uploadedPath));
            // The telemetry counter goes up once per registered request, before sending is cleared
            // and the activity finishes with RESULT_OK.
            Alaskaki.getTelemetry().feedPicturePosts++;
            sending = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    void startPosting() {
        // sending is set before the task starts so that postImage accepts its result; startTime
        // records when posting began.
        sending = true;
        CommonUtils.setBusy(this, true);
        setProgressVisible(true);
        startTime = System.currentTimeMillis();
        sendTask = new PostImageSaveTask(this);
        sendTask.execute();
    }

    void setProgressVisible(final boolean show) {
        if (progressLayout != null) {
            if (show) {
                progressLayout.setVisibility(View.VISIBLE);
            } else {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the activity restarts due to phone configuration change, the following block will be excuted.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path");
            compressedImagePath = savedInstanceState.getString("compressed_image_path");
        }

        // The intent is read only when no saved path exists, and the extra is removed once taken
        // because the saved bundle carries the path from then on. finish() only schedules the
        // close, so with no path the rest of onCreate still runs.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = getIntent().getStringExtra("image_path");
            if (null != imagePath) {
                getIntent().removeExtra("image_path");
            } else {
                AppLog.logError("PostImage: Failed to display the activity since image uri is null");
                this.finish();
            }
        }

        setContentView(R.layout.activity_directly_post_image);

        progressLayout = this.findViewById(R.id.progress_layout);

        final View sendBtn = this.findViewById(R.id.send_button);
        if (null != sendBtn) {
            sendBtn.setOnClickListener(new PostImageButtonListener(this));
        }

        final EmoticonPanelViewLayout emoticonViewLayout = (EmoticonPanelViewLayout) this.findViewById(R.id.directly_post_emoticonPanelViewLayout);
        final EmoticonInputPanel emoticonPanel = (EmoticonInputPanel) this
                .findViewById(R.id.emoticon_input_panel);

        if (emoticonViewLayout != null && emoticonPanel != null) {
            emoticonPanel.enableSendButton();
            emoticonViewLayout.setEmoticonInputPanel(emoticonPanel);
            messageInput = emoticonPanel.getMessageInput();

            if (messageInput != null) {
                messageInput.setOnEditorActionListener(new PostImageEditorActionListener(this));
                // A caption passed in image_description fills the input once and is then removed
                // from the intent. The watcher caps input at 400 characters and is detached in
                // onDestroy.
                final String caption = getIntent().getStringExtra("image_description");
                if (!TextUtils.isEmpty(caption)) {
                    messageInput.setText(caption);
                    getIntent().removeExtra("image_description");
                }
                textWatcherHelper = MaxLengthTextWatcher.attach(messageInput, 400);
            }
        }

        imageView = (ObservingImageView) this.findViewById(R.id.directly_post_imageview);
        if (imageView != null) {
            imageView.setLimitedLengthAnimation(false);
            final EmoticonInputPanel inputPanel = emoticonPanel;
            imageView.addOnLayoutChangeListener(new PostImageLayoutChangeListener(this, inputPanel));
        }

        final Toolbar mainToolbar = (Toolbar) this.findViewById(R.id.main_toolbar);
        this.setupToolbar(mainToolbar, this.getResources().getString(R.string.directly_post_title));
    }

    private void startCompression() {
        // A running compression is cancelled first, so its result cannot compete with the new
        // task's result.
        if (compressTask != null) {
            compressTask.cancel(true);
        }
        setProgressVisible(true);
        compressTask = new PostImageLoadTask(this);
        compressTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (imageView != null) {
            // Starts compression when none exists or the last one has not reached FINISHED; a
            // finished compression is not repeated on later resumes.
            if (compressTask == null || compressTask.getStatus() != AsyncTask.Status.FINISHED) {
                startCompression();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        // Leaving the screen cancels an unfinished compression and abandons a post in progress.
        // The send task is cancelled, sending is cleared so a late postImage call is ignored, and
        // a toast tells the user.
        if (compressTask != null && compressTask.getStatus() != AsyncTask.Status.FINISHED) {
            compressTask.cancel(true);
        }

        if (sending) {
            if (sendTask != null && sendTask.getStatus() != AsyncTask.Status.FINISHED) {
                sendTask.cancel(true);
            }

            if (sending) {
                setProgressVisible(false);
            }

            sending = false;
            CommonUtils.showToastUntracked(this,
                    Alaskaki.getInstance().getString(R.string.cancel_posting_picture));
        }
    }

    @Override
    protected void onDestroy() {
        imageView.clearImage();

        if (sendTask != null) {
            sendTask.cancel(true);
            sendTask = null;
        }

        if (compressTask != null) {
            compressTask.cancel(true);
            compressTask = null;
        }

        if (textWatcherHelper != null) {
            textWatcherHelper.detach();
            textWatcherHelper = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putString("image_path", imagePath);

        // compressed_image_path is written only when it is set, so otherwise onCreate reads null
        // back.
        if (!TextUtils.isEmpty(compressedImagePath)) {
            bundle.putString("compressed_image_path", compressedImagePath);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        final android.view.MenuInflater inflater = this.getMenuInflater();

        inflater.inflate(R.menu.direct_post_image, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.directly_post_edit:

                // Edits the compressed copy when one exists and the original otherwise, then waits
                // for the crop result under editRequestCode, which is 100.
                final String image = TextUtils.isEmpty(compressedImagePath) ? imagePath : compressedImagePath;

                final com.cropimage.f_2 cropOptions = new com.cropimage.f_2(null, (byte) 0);
                cropOptions.g = false;
                cropOptions.d = false;
                cropOptions.a = false;
                cropOptions.c = true;
                cropOptions.b = Uri.parse(image);
                cropOptions.e = true;
                cropOptions.f = 131072;
                startActivityForResult(cropOptions.a(this), editRequestCode);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode,
                                    final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for editRequestCode with a non-empty path extra is used. That
        // path becomes compressedImagePath, posting is reset and compression runs again on the new
        // file.
        if (data != null && resultCode == RESULT_OK && requestCode == editRequestCode) {
            final Bundle extras = data.getExtras();
            if (extras != null) {
                final String path = extras.getString("path");
                if (!TextUtils.isEmpty(path)) {
                    compressedImagePath = path;
                    posting = false;
                    startCompression();
                }
            }
        }
    }
}
