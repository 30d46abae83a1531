/*
 * Screen for composing a channel post from a title field, a message field, an optional image and
 * an emoticon picker. Images come back through onActivityResult, and each one is handed to
 * loadImage, which starts AddChannelPostAvatarTask and puts the screen into a loading state:
 * progress shown, image controls hidden, post button disabled, imageBusy set. The image path and
 * its hash survive recreation through the instance-state bundle, and a restored path is loaded
 * again. Opening and closing the emoticon picker post delayed runnables on the shared handler
 * instead of changing views directly.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melralin.R;
import com.melralin.bali.ui.main.base.ChildActivity;
import com.melralin.bali.ui.toolbar.ButtonToolbar;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.ChannelPickerAdapter;
import com.melralin.ui.EmoticonPicker;
import com.melralin.ui.InlineImageEditText;
import com.melralin.ui.MaxLengthTextWatcher;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.CommonUtils;
import com.melralin.util.StringUtils;
import com.cropimage.CropImageOptions;

public class AddChannelPostActivity extends ChildActivity implements ChannelPickerAdapter {
    /**
     * onActivityResult compares against the literal 1, not this field, so changing only this value
     * does not change which result is handled.
     */
    public static int REQUEST_CODE_IMAGE = 1;
    ImageButton addEmoticonButton;
    ImageButton addPictureButton;
    String channelImagePath;
    String channelUri;
    boolean imageCropped;
    boolean emoticonOpen;
    EmoticonPicker emoticonPicker;
    final Handler handler = new Handler();
    boolean imageBusy;
    CropImageOptions cropResult;
    ImageButton cropButton;
    ImageButton cancelButton;
    /**
     * Stays -1 when the launching intent has no "initiator" extra.
     */
    int initiator = -1;
    boolean postSubmitted;
    ObservingImageView channelPostImage;
    ProgressBar progressBar;
    InlineImageEditText titleEdit;
    InlineImageEditText messageEdit;
    TextView messageCount;
    ButtonToolbar toolbar;
    String imageMd5;

    /**
     * Hides the soft keyboard and sets emoticonOpen at once, but ShowPostViewRunnable only runs
     * 200 ms later on the handler's thread.
     */
    static void openEmoticonPicker(AddChannelPostActivity activity) {
        CommonUtils.hideSoftKeyboard(activity, false);
        activity.emoticonOpen = true;
        ImageButton imageButton = activity.addEmoticonButton;
        activity.handler.postDelayed(new ShowPostViewRunnable(activity), 200L);
    }

    // Always returns false.
    static boolean clearImageBusy(AddChannelPostActivity activity) {
        // Resets the flag that loadImage sets while an image load is running.
        activity.imageBusy = false;
        return false;
    }

    /**
     * Both listeners are registered in the constructor, so they are in place before onCreate runs.
     */
    public AddChannelPostActivity() {
        addListener2(new BottomUpActivityTransition());
        addListener2(new VolumeControlFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_channel_post);
        // Is null when the intent carries no "channelURI" extra.
        this.channelUri = getIntent().getStringExtra("channelURI");
        this.initiator = getIntent().getIntExtra("initiator", -1);
        this.channelPostImage = (ObservingImageView) findViewById(R.id.channel_post_image);
        // The image, crop and cancel controls start hidden, and loadImage hides
        // them again while a load runs.
        this.channelPostImage.setVisibility(View.GONE);
        this.cropButton = (ImageButton) findViewById(R.id.channel_post_image_crop_button);
        this.cropButton.setOnClickListener(new AddChannelPostCropListener(this));
        this.cropButton.setVisibility(View.GONE);
        this.cancelButton = (ImageButton) findViewById(R.id.channel_post_image_cancel_button);
        this.cancelButton.setOnClickListener(new ChannelPostClearListener(this));
        this.cancelButton.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) findViewById(R.id.new_post_progress_bar);
        this.toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        this.toolbar.setTitle(getResources().getString(R.string.add_channel_post));
        this.toolbar.setPositiveButtonLabel(getResources().getString(R.string.channel_post_action));
        this.toolbar.setPositiveButtonOnClickListener(new ChannelPostSaveListener(this));
        this.toolbar.setNegativeButtonOnClickListener(new FinishActivityClickListener(this));
        // The post button starts disabled, and loadImage disables it again whenever a new image
        // load begins.
        this.toolbar.setPositiveButtonEnabled(false);
        setupToolbarDefault(this.toolbar);
        this.titleEdit = (InlineImageEditText) findViewById(R.id.channel_add_post_title);
        // The title is capped at 100 characters and the message at 400.
        MaxLengthTextWatcher.attach(this.titleEdit, 100);
        this.titleEdit.setOnTouchListener(new ChannelPostTouchListener(this));
        this.messageEdit = (InlineImageEditText) findViewById(R.id.channel_add_post_message);
        MaxLengthTextWatcher.attach(this.messageEdit, 400);
        this.messageEdit.addTextChangedListener(new ChannelPostTextWatcher(this));
        this.messageEdit.requestFocus();
        this.messageEdit.setOnFocusChangeListener(new ChannelPostFocusListener(this));
        this.messageEdit.setOnTouchListener(new AddChannelPostTouchListener2(this));
        this.messageCount = (TextView) findViewById(R.id.channel_post_message_count);
        // The counter label starts from the count 0 before any text has been typed.
        this.messageCount.setText(String.format(getResources().getString(R.string.channel_post_count), new Object[]{Integer.valueOf(0)}));
        this.addPictureButton = (ImageButton) findViewById(R.id.channel_post_add_picture);
        this.addPictureButton.setOnClickListener(new AddChannelPostAvatarClickListener(this));
        this.addEmoticonButton = (ImageButton) findViewById(R.id.channel_post_add_emoticon);
        this.addEmoticonButton.setOnClickListener(new AddChannelPostClickListener(this));
        this.emoticonPicker = (EmoticonPicker) findViewById(R.id.add_post_emoticon_picker);
        this.emoticonPicker.setVisibility(View.GONE);
        // The activity is the picker's listener, so a chosen emoticon arrives in insertEmoticon.
        this.emoticonPicker.setEmoticonPickerListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 counts only with result code 10; the old hash is cleared before the new
        // "imageUrl" path is loaded, and a missing path loads nothing.
        if (requestCode == 1 && resultCode == 10) {
            this.imageMd5 = null;
            String outputPath = intent.getStringExtra("imageUrl");
            if (outputPath != null) {
                loadImage(outputPath);
            }
        }
        // Request 2 with RESULT_OK reads the path from the extras bundle.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            loadImage(intent.getExtras().getString("path"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These two keys are the ones onRestoreInstanceState reads back.
        outState.putString("mChannelImagePath", this.channelImagePath);
        outState.putString("mChannelImageMd5", this.imageMd5);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.channelImagePath = savedInstanceState.getString("mChannelImagePath");
        this.imageMd5 = savedInstanceState.getString("mChannelImageMd5");
        // A null or blank saved path skips reloading, leaving the image controls hidden.
        if (!StringUtils.isBlank(this.channelImagePath)) {
            loadImage(this.channelImagePath);
        }
    }

    private void loadImage(String outputPath) {
        // The task receives the activity twice, the image view and the path, and is executed with
        // no arguments.
        new AddChannelPostAvatarTask(this, this, this.channelPostImage, outputPath).execute(new String[0]);
        ObservingImageView observingImageView = this.channelPostImage;
        progressBar.setVisibility(View.VISIBLE);
        this.channelPostImage.setVisibility(View.GONE);
        this.cropButton.setVisibility(View.GONE);
        this.cancelButton.setVisibility(View.GONE);
        this.toolbar.setPositiveButtonEnabled(false);
        this.imageBusy = true;
    }

    @Override
    public final void insertEmoticon(String emoticon) {
        // Nothing is inserted and the picker stays open unless the focused view is an EditText; a
        // focused EditText other than the two fields gets no text but still closes the picker.
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            if (v == this.messageEdit) {
                EmoticonPicker.insertEmoticon(this.messageEdit, emoticon);
            } else if (v == this.titleEdit) {
                EmoticonPicker.insertEmoticon(this.titleEdit, emoticon);
            }
            closeEmoticonPicker();
        }
    }

    /**
     * Clears emoticonOpen at once; HideStatusRunnable runs 100 ms later on the handler.
     */
    final void closeEmoticonPicker() {
        this.emoticonOpen = false;
        ImageButton imageButton = this.addEmoticonButton;
        this.handler.postDelayed(new HideStatusRunnable(this), 100);
    }
}
