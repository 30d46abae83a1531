/*
 * Shows one ephemeral item full screen, either an image with an optional caption or a text bubble,
 * in a secure window locked to the orientation in use at start. The static start methods launch or
 * reuse the activity with CLEAR_TOP and SINGLE_TOP and set isShowing. stopView and updateTimer
 * then send stop and countdown extras to the running instance, which handles them in onNewIntent.
 * The last decoded image stays in static fields keyed by item id, so reopening the same item skips
 * decoding until clearCache runs or another id replaces it.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.model.DrawableHolder;
import com.melralin.model.FileTransfer2;
import com.melralin.model.Message2;
import com.melralin.model.MessagePriority2;
import com.melralin.model.Snap;
import com.melralin.model.UserDataModel;
import com.melralin.ui.GifImageDrawable;
import com.melralin.ui.InlineImageTextView;
import com.melralin.ui.ObservingImageView;
import com.melralin.ui.messages.MessageItem;
import com.melralin.ui.messages.TextBubbleHolder;
import com.melralin.util.ObservableValue;
import com.melralin.util.image.ImageUtil;

public class EphemeralViewActivity extends Activity {
    /**
     * The id and drawable form a static cache that outlives any one instance of this activity, so
     * the drawable stays held after onDestroy.
     */
    private static String lastImageId;
    private static DrawableHolder cachedImage;
    private ObservingImageView imageView;
    private TextBubbleHolder textMessageView;
    private ProgressBar countdownBar;
    /**
     * Set by both start methods and reset when a stop intent is handled or the back key closes
     * the viewer. While it is false, stopView and updateTimer send nothing.
     */
    private static boolean isShowing;

    /**
     * Image extras: the caption comes from the transfer's description, the file from
     * largestPicturePath and the id from the snap.
     */
    public static void startImageView(Context context, FileTransfer2 filetransfer2, Snap snap) {
        Intent intent = new Intent(context, com.melralin.ui.activities.EphemeralViewActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an instance already on top receives the intent
        // in onNewIntent instead of a second viewer being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EphemeralImageActivity.extra.suggested.filename",
                filetransfer2.description);
        intent.putExtra("EphemeralImageActivity.extra.image.path",
                filetransfer2.largestPicturePath);
        intent.putExtra("EphemeralImageActivity.extra.image.id",
                snap.itemId);
        context.startActivity(intent);
        // isShowing is set after the launch request, so stop and timer calls from then on are
        // delivered.
        isShowing = true;
    }

    public static void startTextView(Context context, MessageItem messageitem, Snap snap) {
        Intent intent = new Intent(context, com.melralin.ui.activities.EphemeralViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Text extras carry the message string, the float from progress.get2(), the sender uri,
        // the snap id and the priority name; onCreate rebuilds a Message2 from them.
        intent.putExtra("EphemeralImageActivity.extra.Text.String",
                messageitem.message.ephemeral.optString("message"));
        intent.putExtra("EphemeralImageActivity.extra.scale_factor",
                messageitem.progress.get2());
        intent.putExtra("EphemeralImageActivity.extra.Sender.uri",
                messageitem.message.senderUri);
        intent.putExtra("EphemeralImageActivity.extra.image.id",
                snap.itemId);
        intent.putExtra("EphemeralImageActivity.extra.Priority",
                messageitem.message.priority.toString());
        context.startActivity(intent);
        isShowing = true;
    }

    public static void stopView(Context context) {
        // Nothing is sent while no viewer is showing, because this intent would otherwise start a
        // new viewer.
        if (isShowing) {
            Intent intent = new Intent(context, com.melralin.ui.activities.EphemeralViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("EphemeralImageActivity.extra.stop", true);
            context.startActivity(intent);
        }
    }

    public static void updateTimer(Context context, int i, int j) {
        // i is the remaining time and j the total view time. onNewIntent applies them only when
        // the total is positive, so updateTimer(context, 4, 10) sets the bar to 4 of 10.
        if (isShowing) {
            Intent intent = new Intent(context, com.melralin.ui.activities.EphemeralViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("EphemeralImageActivity.extra.view.time", j);
            intent.putExtra("EphemeralImageActivity.extra.remaining.time", i);
            context.startActivity(intent);
        }
    }

    /**
     * Drops the cached drawable and its id so that the next image is decoded again.
     */
    public static void clearCache() {
        lastImageId = "";
        cachedImage = null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        int i = 1;
        // The no-title feature has to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        String s = getIntent()
                .getStringExtra("EphemeralImageActivity.extra.Text.String");
        String s2 = getIntent()
                .getStringExtra("EphemeralImageActivity.extra.image.id");
        String s3 = getIntent()
                .getStringExtra("EphemeralImageActivity.extra.Priority");
        // An empty text extra means image mode; anything else shows the text bubble.
        if (TextUtils.isEmpty(s)) {
            setContentView(R.layout.activity_ephemeral_image);
            imageView = (ObservingImageView) findViewById(R.id.image_view);
            String s1 = getIntent()
                    .getStringExtra("EphemeralImageActivity.extra.suggested.filename");
            String s4 = getIntent()
                    .getStringExtra("EphemeralImageActivity.extra.image.path");
            InlineImageTextView inlineimagetextview = (InlineImageTextView) findViewById(R.id.ephemeral_caption_field);
            // A caption marks the item viewed immediately, whether or not the image comes from the
            // cache.
            if (!TextUtils.isEmpty(s1)) {
                inlineimagetextview.setVisibility(View.VISIBLE);
                inlineimagetextview.setText(s1);
                Alaskaki.getAdsModel();
                UserDataModel.markEphemeralViewed(s2);
            } else {
                inlineimagetextview.setVisibility(View.GONE);
            }
            // A matching id reuses the cached drawable without decoding it or marking the item
            // viewed again.
            if (TextUtils.equals(lastImageId, s2)) {
                imageView.setObservableImage(cachedImage);
            } else {
                try {
                    // Animated GIFs load through GifImageDrawable. Other images are decoded scaled
                    // to fit inside the display size, which keeps the bitmap no larger than the
                    // screen needs.
                    if (ImageUtil.isAnimatedGifFile(s4)) {
                        cachedImage = new DrawableHolder(GifImageDrawable.fromString(s4));
                        lastImageId = s2;
                        imageView.setObservableImage(cachedImage);
                    } else {

                        Point point = new Point();
                        getWindowManager().getDefaultDisplay().getSize(point);
                        Bitmap bitmap = ImageUtil.decodeScaledBitmap(s4, point,
                                ImageView.ScaleType.CENTER_INSIDE);
                        // A null bitmap leaves both the cache and the view unchanged.
                        if (bitmap != null) {
                            BbmLog.logVerbose("ImageViewerActivity %s",
                                    String.format("Bitmap size is (%dW x %dH)",
                                            new Object[] { Integer.valueOf(bitmap.getWidth()),
                                                    Integer.valueOf(bitmap.getHeight()) }));
                            cachedImage = new DrawableHolder(getResources(), bitmap);
                            lastImageId = s2;
                            imageView.setObservableImage(cachedImage);
                        }
                    }
                } catch (OutOfMemoryError outofmemoryerror) {
                    BbmLog.logInfo("BBM unable to load image - OOM", outofmemoryerror);
                } catch (Exception exception) {
                    BbmLog.logError(exception);
                }
                Alaskaki.getAdsModel();
                UserDataModel.markEphemeralViewed(s2);
            }
        } else {
            setContentView(R.layout.activity_ephemeral_text);
            // Falls back to 1.0 when the extra is missing.
            float f = getIntent().getFloatExtra(
                    "EphemeralImageActivity.extra.scale_factor", 1.0F);
            String s5 = getIntent()
                    .getStringExtra("EphemeralImageActivity.extra.Sender.uri");
            textMessageView = new TextBubbleHolder(this, true);
            LinearLayout linearlayout = (LinearLayout) findViewById(R.id.ephemeral_text_field);
            linearlayout.addView(textMessageView.createView(getLayoutInflater(), linearlayout));
            Message2 message2 = new Message2();
            message2.message = s;
            message2.senderUri = s5;
            message2.priority = MessagePriority2.parse(s3);
            ObservableValue observablevalue = new ObservableValue(Float.valueOf(f));
            // Rebuilt as an incoming MessageItem so the shared TextBubbleHolder can render it as a
            // bubble.
            MessageItem messageitem = new MessageItem(message2, false, false, true, false, ActivityTheme.INCOMING,
                    observablevalue);
            textMessageView.bindMessage(messageitem);
            View view = findViewById(R.id.message_header);
            if (view != null) {
                // INVISIBLE hides the header but keeps its space in the layout.
                view.setVisibility(View.INVISIBLE);
            }
            Alaskaki.getAdsModel();
            UserDataModel.markEphemeralViewed(s2);
        }
        countdownBar = (ProgressBar) findViewById(R.id.countdown_progress);
        // Locks the current orientation. In landscape, rotation 1 (ROTATION_90) gives
        // SCREEN_ORIENTATION_LANDSCAPE (0) and any other rotation REVERSE_LANDSCAPE (8). In
        // portrait, rotation 0 keeps PORTRAIT (1) and any other gives REVERSE_PORTRAIT (9), so a
        // phone held upside down stays upside down.
        int j = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getRotation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (j == i) {
                i = 0;
            } else {
                i = 8;
            }
            setRequestedOrientation(i);
        } else {
            if (j != 0) {
                i = 9;
            }
            setRequestedOrientation(i);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A stop clears isShowing and finishes. The timer extras below default to -1, so a stop
        // intent leaves the bar alone.
        if (intent.getBooleanExtra("EphemeralImageActivity.extra.stop", false)) {
            isShowing = false;
            finish();
        }
        int i = intent.getIntExtra("EphemeralImageActivity.extra.view.time", -1);
        int j = intent.getIntExtra("EphemeralImageActivity.extra.remaining.time", -1);
        // A view time of 10 with 4 remaining sets the bar to 4 of 10; a missing or zero view time
        // changes nothing.
        if (i > 0) {
            countdownBar.setMax(i);
            countdownBar.setProgress(j);
        }
    }

    @Override
    public void onBackPressed() {
        // Clearing the flag stops later stopView and updateTimer calls from launching a fresh
        // viewer after this one closes.
        isShowing = false;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the view's image and the bubble's resources; the static cache still keeps its
        // drawable for reuse.
        if (imageView != null) {
            imageView.clearImage();
            imageView = null;
        }
        if (textMessageView != null) {
            textMessageView.recycle();
            textMessageView = null;
        }
        super.onDestroy();
    }
}
