/*
 * Screen where a picked video is previewed, trimmed with a range bar and compressed before it goes
 * back to the caller with an optional comment. onCreate binds the views and reads the intent
 * extras, and onResume loads the video and range once. The listener classes read and write this
 * activity's package-private fields: range changes schedule PreviewTask, the send action starts
 * CompressTask, and every exit goes through finishWithResult. compressTask is static, so the send
 * action starts no second compression while one exists across instances.
 */
package com.melralin.media;

import android.support.v7.app.AlertDialog;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.thirdparty.android.widget.BbmVideoView;
import com.melralin.ui.EmoticonInputPanel;
import com.melralin.ui.EmoticonPanelViewLayout;
import com.melralin.ui.LowerPanelMode;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.PanelActionListener;
import com.melralin.util.CommonUtils;

import java.io.File;

@TargetApi(18)
public final class VideoActivity extends ChildActivity {

    /**
     * Kept so a repeated back press replaces the dialog and onDestroy can dismiss one that is
     * showing.
     */
    private AlertDialog dialog;

    private MaxLengthTextWatcher typingWatcher;

    /**
     * Null means no compression has been started; set by the send action and cleared on cancel or
     * destroy.
     */
    static CompressTask compressTask;

    /**
     * Original video from the video.path extra; compared with the result path to set
     * video.keepFile.
     */
    String videoPath;

    String compressedPath;

    String conversationId;

    ProgressBar progressBar;

    TextView compressLabel;

    TextView previewHint;

    private TextView previewStartTime;

    private TextView previewEndTime;

    TextView previewElapsedTime;

    ImageButton previewButton;

    RangeBar rangeBar;

    EmoticonInputPanel inputPanel;

    BbmVideoView videoView;

    /**
     * Pending range preview, kept so RangeChangeListener can remove it before posting the next.
     */
    PreviewTask previewTask;

    /**
     * Pending end-of-range callback of the preview loop; removed when the preview pauses.
     */
    LoopTask loopTask;

    /**
     * When true, back press skips the confirm dialog and onDestroy shows no exit toast.
     */
    boolean done;

    /**
     * Set after the first successful load in onResume, so later resumes only seek back to
     * trimStart.
     */
    private boolean previewLoaded;

    boolean cancelled;

    /**
     * Whole seconds as reported by VideoCompressor; -1 until onResume loads the video.
     */
    int durationSeconds;

    int maxSeconds;

    /**
     * Volatile, so a write from any thread is visible to the next read by the preview and send
     * callbacks.
     */
    volatile int trimStart;

    volatile int trimEnd;

    private final PanelActionListener actionListener;

    final ConditionMonitor draftSendMonitor;

    public VideoActivity() {
        previewLoaded = false;
        durationSeconds = -1;
        maxSeconds = -1;
        trimStart = -1;
        trimEnd = -1;
        // Created once, so the same listener and monitor instances serve the whole life of the
        // activity.
        actionListener = new CompressSendListener(this);
        draftSendMonitor = new DraftSendMonitor(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compressor);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        String string = getResources().getString(R.string.compression_title);
        setupToolbar(toolbar, string);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        progressBar.setMax(100);
        compressLabel = (TextView) findViewById(R.id.compress_label);

        previewHint = (TextView) findViewById(R.id.preview_hint_text);
        previewStartTime = (TextView) findViewById(R.id.preview_start_time);
        previewEndTime = (TextView) findViewById(R.id.preview_end_time);
        previewElapsedTime = (TextView) findViewById(R.id.preview_ellapse_time);
        videoView = (BbmVideoView) findViewById(R.id.video_preview);

        getWindowManager().getDefaultDisplay().getSize(new Point());

        videoView.setOnPreparedListener(new PlaybackStartListener(this));

        EmoticonPanelViewLayout emoticonPanelViewContainer = (EmoticonPanelViewLayout) findViewById(R.id.viewRoot);
        inputPanel = (EmoticonInputPanel) findViewById(R.id.emoticon_input_panel);
        inputPanel.setOnActionClickedListener(actionListener);
        emoticonPanelViewContainer.setEmoticonInputPanel(inputPanel);
        inputPanel.setLowerPanel(LowerPanelMode.None);
        inputPanel.enableSendButton();
        inputPanel.setSendButtonClickable(true);
        // Caps the comment input at 2000; the returned watcher is detached in onDestroy.
        typingWatcher = MaxLengthTextWatcher.attach(inputPanel.getMessageInput(), 2000);

        previewButton = (ImageButton) findViewById(R.id.preview_video_section);
        previewButton.setOnClickListener(new PreviewToggleListener(this));
        rangeBar = (RangeBar) findViewById(R.id.video_rangebar);
        rangeBar.setDrawTicks(false);
        rangeBar.setOnRangeBarChangeListener(new RangeChangeListener(this));
        rangeBar.setPinTextFormatter(new PinTextFormatter(this));

        Intent intent = getIntent();
        String enteredText = null;

        if (intent != null && intent.hasExtra("video.for.conversation")) {
            conversationId = intent.getStringExtra("video.for.conversation");
        }

        if (intent != null && intent.hasExtra("video.entered.text")) {
            enteredText = intent.getStringExtra("video.entered.text");
            inputPanel.getMessageInput().setText(enteredText);
            inputPanel.getMessageInput().setSelection(enteredText.length());
        }

        if (intent != null && intent.hasExtra("video.path")) {
            videoPath = intent.getStringExtra("video.path");
            // An empty or missing video.path finishes at once and returns only the entered text;
            // finish does not stop the rest of onCreate from running.
            if (TextUtils.isEmpty(videoPath)) {
                finishWithResult(videoPath, enteredText);
            }
        } else {
            finishWithResult(videoPath, enteredText);
        }
    }

    /**
     * Finish with the result for the calling activity
     * 
     * @param updatedPath updated video path
     * @param blurb updated blurb entered
     */
    void finishWithResult(String updatedPath, String blurb) {
        Intent result = new Intent();
        // Path, duration and keepFile are added only for a non-empty path, and keepFile is true
        // when updatedPath equals videoPath.
        if (!TextUtils.isEmpty(updatedPath)) {
            result.putExtra("video.updated.path", updatedPath);
            result.putExtra("video.updated.duration.seconds", durationSeconds);
            result.putExtra("video.keepFile", TextUtils.equals(updatedPath, videoPath));
        }
        if (!TextUtils.isEmpty(blurb)) {
            result.putExtra("video.comment", blurb);
        }

        // A cancel also uses RESULT_OK, with an empty intent.
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses only while playing, leaving a stopped video as it is.
        if (videoView.isPlaying()) {
            videoView.pausePlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!previewLoaded) {
            // An invalid file finishes right away, with the typed text as comment, and shows a
            // toast.
            if (!VideoCompressor.isVideoFile(videoPath)) {
                AppLog.logInfo("Not a valid video file");
                finishWithResult(videoPath, inputPanel.getMessageInput().getText().toString());
                CommonUtils.showToastResource(R.string.compression_invalid_video_toast);
            } else {
                videoView.setVideoPath(videoPath);
                durationSeconds = VideoCompressor.getVideoDurationSeconds(videoPath);
                maxSeconds = VideoCompressor.getMaxDurationSeconds(durationSeconds);

                // Ticks run from 0 to the duration in steps of 1, so each index is one second; a
                // 75 s video gets an end label of 01:15.
                rangeBar.setTickEnd(durationSeconds);
                rangeBar.setTickStart(0);
                rangeBar.setTickInterval(1);
                previewStartTime.setText(DateUtils.formatElapsedTime(0));
                previewEndTime.setText(DateUtils.formatElapsedTime(durationSeconds));

                previewLoaded = true;
                if (VideoCompressor.needsCompression(videoPath)) {
                    inputPanel.postDelayed(new TrimRequiredRunnable(this), 200);
                }
            }

        } else {
            // Later resumes restart from the trim start, converted to milliseconds.
            videoView.seekTo(this.trimStart * 1000);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (compressTask != null) {
            // Leaving the screen cancels any compression; the exit toast appears only when the
            // work was neither finished nor cancelled by the user.
            compressTask.cancel(true);
            compressTask = null;
            if (!done && !cancelled) {
                CommonUtils.showToastUntracked(this,
                        this.getResources().getString(R.string.compression_toast_exit));
            }
        }

        if (typingWatcher != null) {
            typingWatcher.detach();
            typingWatcher = null;
        }

        // Unhooks the sticker and cart listeners and releases the panel before dropping the
        // reference.
        if (inputPanel != null) {
            inputPanel.setStickerPickerListener(null);
            inputPanel.setOnCartClickedListener(null);
            inputPanel.release();
            inputPanel.removeAllViews();
            inputPanel = null;
        }

    }

    @Override
    public final void onBackPressed() {
        // Until done, back asks for confirmation: the positive button cancels and leaves, and the
        // negative one keeps going.
        if (!done) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.BBMAppTheme_dialog);
            dialogBuilder.setTitle(getResources().getString(R.string.compression_cancel_dialog_title));
            dialogBuilder.setMessage(getResources().getString(R.string.compression_cancel_dialog_message));
            dialogBuilder.setCancelable(true);

            dialogBuilder
                    .setPositiveButton(getResources().getString(R.string.compression_dialog_leave_button_ok),
                            new CancelDialogListener(this));
            dialogBuilder.setNegativeButton(R.string.compression_dialog_leave_button_cancel,
                    new ContinueDialogListener(this));
            // Dismisses an earlier dialog first, so only one is showing and the field refers to
            // it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = dialogBuilder.create();
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Delete a temporary file, logging failures
     * 
     * @param path path of the file, may be empty
     */
    static void deleteTemporaryFile(String path) {
        // Null or empty paths are ignored. A failed delete is logged, and any exception is logged
        // instead of being thrown.
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && !file.delete()) {
                    AppLog.logInfo("Unable to delete temporary file");
                }
            }
        } catch (Exception e) {
            AppLog.logError(e, "Unable to delete temporary file", new Object[0]);
        }
    }
}
