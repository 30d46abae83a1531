package com.melralin.ui.activities;

import com.melralin.util.CommonUtils;
import com.melralin.messages.Listener;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import com.melralin.Alaskaki;
import com.melralin.ContentHub;
import com.melralin.R;
import com.melralin.bali.ui.main.base.GroupActivity;
import com.melralin.messages.Listener;
import com.melralin.util.TransferFileUtils;

/**
 * Adds a picture to a group's pictures, with a caption. It is opened with "groupUri", the
 * picture in "picturePath" and, when the picture is also shared into a chat, "conversationUri".
 * The picture is scaled for the preview while the screen shows; once the user confirms, the
 * group service resizes and uploads it.
 */
public class GroupPictureUploadActivity extends GroupActivity {
    final ContentHub appComponent = Alaskaki.getAppModels();
    String picturePath;
    String conversationUri;
    String pendingCaption = "";
    EditText captionInput;
    ImageView imagePreview;
    private View progressView;
    final Object uploadLock = new Object();
    volatile boolean uploadStarted;
    Thread resizeThread;
    Thread uploadThread;
    final Listener eventListener = new UploadResultListener(this, (byte) 0);

    public GroupPictureUploadActivity() {
        super(GroupPictureActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picturePath = getIntent().getStringExtra("picturePath");
        conversationUri = getIntent().getStringExtra("conversationUri");
        if (CommonUtils.finishIfFailed(this, !TextUtils.isEmpty(picturePath), "No picture path specified in Intent")) {
            return;
        }
        setContentView(R.layout.activity_group_picture_upload);
        setupToolbar((Toolbar) findViewById(R.id.main_toolbar), "");
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imagePreview = (ImageView) findViewById(R.id.group_picture_upload_image);
        imagePreview.setOnClickListener(new ImageClickHideKeyboardListener(this, inputMethodManager));
        findViewById(R.id.group_picture_upload_frame).setOnClickListener(new FrameClickHideKeyboardListener(this, inputMethodManager));
        captionInput = (EditText) findViewById(R.id.group_picture_upload_caption);
        captionInput.setEnabled(false);
        captionInput.addTextChangedListener(new CaptionTextWatcher(this));
        progressView = findViewById(R.id.group_picture_upload_progress);
        findViewById(R.id.group_picture_upload_ok).setOnClickListener(new UploadConfirmListener(this));
        findViewById(R.id.group_picture_upload_cancel).setOnClickListener(new UploadCancelListener(this));

        // The preview is scaled to the view's size, so scaling starts once the layout is done.
        resizeThread = new Thread(new ImageResizeTask(this));
        uploadThread = new Thread(new ImageSaveWaiter(this));
        uploadThread.start();
        imagePreview.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uploadThread != null && !uploadStarted) {
            uploadThread.interrupt();
        }
    }

    /**
     * The user confirmed: the waiting upload goes ahead once the scaled picture is saved.
     */
    static void access$2400(GroupPictureUploadActivity activity) {
        activity.captionInput.setEnabled(false);
        activity.progressView.setVisibility(View.VISIBLE);
        synchronized (activity.uploadLock) {
            activity.uploadStarted = true;
            activity.uploadLock.notifyAll();
        }
    }

    /**
     * The user cancelled: no upload result is awaited any more.
     */
    static void access$2700(GroupPictureUploadActivity activity) {
        activity.appComponent.groups.connection.removeListener(activity.eventListener);
    }

    /**
     * Where the group service puts the resized picture.
     */
    static String access$3700(GroupPictureUploadActivity activity) {
        return TransferFileUtils.getTransferDirectory(activity).getPath();
    }

    /**
     * The preview is ready.
     */
    static void access$3800(GroupPictureUploadActivity activity) {
        activity.runOnUiThread(new HideProgressRunnable(activity.progressView));
    }
}
