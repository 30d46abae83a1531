/*
 * Draws a Code 128 barcode from a string extra, sized to the screen, next to a live camera preview
 * for scanning through ZXing capture classes. Camera setup needs both a granted permission
 * (checked in onResume) and a ready preview surface (reported through surfaceCreated). Whichever
 * of the two arrives last calls initCamera2, which opens the camera and creates the
 * BarcodeCaptureHandler. onPause tears these down in order: it stops the handler and its decode
 * thread, then releases the camera manager, then pauses the inactivity timer. The CaptureHost
 * getters expose the camera manager and handler to the capture code.
 */
package com.melralin.ui.activities;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.ui.BottomUpActivityTransition;
import com.melralin.ui.voice.VolumeControlFragment;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;
import com.melralin.util.barcode.CaptureHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.client.android.FinishListener;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;

import java.io.IOException;

public class TeamChatBarcodeActivity extends WatchedActivity implements SurfaceHolder.Callback, CaptureHost {

    private static final String TAG = TeamChatBarcodeActivity.class.getSimpleName();
    static final String captureTag = BarcodeCaptureHandler.class.getSimpleName();
    /**
     * Replaced with a new instance on each onResume when permission is granted and the device has
     * a camera. It stays null otherwise, which is why onKeyDown and onPause test it.
     */
    com.google.zxing.client.android.a.e_2 cameraManager;
    ViewfinderView viewfinderView;
    InactivityTimer inactivityTimer;
    private ImageView barcodeImageView;
    private TextView chatSubjectView;
    private TextView barcodeFailureView;
    private BarcodeCaptureHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; it lets onResume open the camera directly
     * when the surface survived a pause.
     */
    private boolean hasSurface;
    private boolean hasCamera;
    TextView captureInfoView;
    /**
     * Set only after the permission check passes in onResume and never cleared, so later surface
     * callbacks can open the camera.
     */
    private boolean cameraPermitted;

    public TeamChatBarcodeActivity() {
        addListener2(new BottomUpActivityTransition());
        addListener2(new VolumeControlFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_chat_barcode);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        String title = this.getResources().getString(R.string.invite_to_bbm_scan_barcode);
        setupToolbar(toolbar, title);

        this.barcodeImageView = (ImageView) findViewById(R.id.generic_barcode_image_view);
        this.barcodeFailureView = (TextView) findViewById(R.id.generic_barcode_failure_view);
        this.chatSubjectView = (TextView) findViewById(R.id.chat_subject);
        this.hasSurface = false;

        this.inactivityTimer = new InactivityTimer(this);

        // Decides whether the preview area is shown at all; without a camera the upper frame is
        // hidden and only the barcode and a notice remain.
        hasCamera = CommonUtils.hasCameraFeature((Context) this);
        // Passing false applies the XML preference defaults only if they have not been applied
        // before, leaving existing user values untouched.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        if (!hasCamera) {
            View upperFrame = findViewById(R.id.upper_frame);
            View noCamTextView = findViewById(R.id.no_cam_textview);
            upperFrame.setVisibility(View.GONE);
            noCamTextView.setVisibility(View.VISIBLE);
        }
        // The whole flag word is compared for equality, so the animation is suppressed only when
        // 65536 is the sole flag set; any extra flag gets the bottom-to-up transition.
        if (getIntent().getFlags() == 65536) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.bottom_to_up, R.anim.zoom_out);
        }
        this.captureInfoView = (TextView) findViewById(R.id.capture_info_text_view);
        // Created on the main thread, so the delayed runnable runs on the UI thread.
        final Handler handler = new Handler();
        // HideCaptureInfoRunnable runs 10 seconds (10000 ms) after creation.
        handler.postDelayed(new HideCaptureInfoRunnable(this), 10000L);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Request code 23 matches the one passed to checkPermission in onResume. A grant needs no
     * action here because onResume runs again after the system permission dialog closes and sets
     * up the camera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        BbmLog.logDebug("onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both arrays are empty when the request was interrupted, so there is no result to act on.
        if (permissions.length == 0 && grantResults.length == 0) {
            BbmLog.logWarning("empty permissions and/or grantResults");
            return;
        }
        switch (requestCode) {
            case 23:
                // On denial the explanation dialog is shown with the same request code 23, so a
                // retry comes back through this method.
                if (!PermissionUtils.isGranted(grantResults)) {
                    PermissionUtils.showPermissionDeniedDialog(this, Manifest.permission.CAMERA, R.string.rationale_camera_denied, 23, PermissionUtils.DEFAULT_ON_DENIED);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.inactivityTimer.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // The callback is added only when no surface exists yet; surfaceCreated will then perform
        // the camera setup.
        if (!hasSurface) {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA, 23, R.string.rationale_camera)) {
            this.cameraPermitted = true;
            if (hasCamera) {// Only initialize camera components if the device supports a camera
                this.cameraManager = new com.google.zxing.client.android.a.e_2(this.getApplication());
                this.viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
                this.viewfinderView.setCameraManager(this.cameraManager);
                // Cleared so initCamera2 builds a fresh handler for the newly created camera
                // manager.
                this.captureHandler = null;
                this.viewfinderView.setVisibility(View.VISIBLE);
                if (hasSurface) {
                    // The activity was paused but not stopped, so the surface still exists. Therefore
                    // surfaceCreated() won't be called, so init the camera here.
                    this.initCamera2(surfaceHolder);
                }
            }
        }
        // The barcode is redrawn on every resume from this extra, independent of camera state or
        // permission.
        String content = getIntent().getStringExtra("com.melralin.ui.activities.DisplayCode128BarcodeActivity.BARCODE_CONTENTS");
        Writer writer = new Code128Writer();
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int w = displayMetrics.widthPixels;
            int h = displayMetrics.heightPixels;

            // The image always spans the full width; its height is a third of the screen in
            // landscape and a quarter in portrait. For example, 1080x1920 portrait gives 1080x480,
            // and 1920x1080 landscape gives 1920x360.
            int imageWidth = 0, imageHeight = 0;
            if (w > h) { // Landscape
                imageWidth = w;
                imageHeight = h / 3;
            } else { // Portrait
                imageWidth = w;
                imageHeight = h / 4;
            }
            // Encoding errors, including characters Code 128 cannot represent, arrive as
            // WriterException or IllegalArgumentException and switch the screen to the failure
            // view.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.CODE_128, imageWidth, imageHeight, null);
            // Row-major buffer: the pixel at (x, y) sits at index y * imageWidth + x, so 1080x480
            // needs 518,400 entries.
            int[] pixels = new int[imageWidth * imageHeight];
            for (int y = 0; y < imageHeight; y++) {
                int offset = y * imageWidth;
                for (int x = 0; x < imageWidth; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 is enough because only opaque black and white are drawn; setPixels uses
            // imageWidth as the row stride to match the buffer layout.
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            barcodeImageView.setImageBitmap(bitmap);
            chatSubjectView.setText(content);
        } catch (WriterException e) {
            showBarcodeFailure();
            BbmLog.logError(e);
        } catch (IllegalArgumentException e) {
            showBarcodeFailure();
            BbmLog.logError(e);
        }
    }

    @Override
    protected void onPause() {
        if (this.captureHandler != null) {
            // The local copy keeps the teardown working on one handler while the field is cleared
            // at the end.
            BarcodeCaptureHandler captureHandler = this.captureHandler;
            // Shut down scanning and wait for the decode thread to exit.
            captureHandler.state = com.melralin.util.capture.DecodeState.DONE;
            captureHandler.cameraHandler.d();
            Message.obtain(captureHandler.decodeThread.a(), R.id.quit).sendToTarget();
            try {
                // Wait at most half a second
                captureHandler.decodeThread.join(500L);
            } catch (InterruptedException e) {
                // continue
            }

            // Be absolutely sure we don't send any queued up messages
            captureHandler.removeMessages(R.id.decode_succeeded);
            captureHandler.removeMessages(R.id.decode_failed);
            // With the field cleared, getHandler returns null until initCamera2 creates a new
            // handler.
            this.captureHandler = null;
        }

        // cameraManager is null when permission was never granted or the device has no camera, so
        // the release is skipped then.
        if (this.hasCamera && this.cameraManager != null) {
            this.cameraManager.b();
        }
        this.inactivityTimer.onPause();
        // While the surface still exists the callback stays registered, and onResume skips
        // re-adding it because hasSurface is true.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer is only paused in onPause; it is shut down here, at the end of the activity's
        // life.
        this.inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Replaces the barcode image and subject text with the failure message.
     */
    private void showBarcodeFailure() {
        this.barcodeFailureView.setVisibility(View.VISIBLE);
        this.barcodeImageView.setVisibility(View.GONE);
        this.chatSubjectView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume, focus and camera keys are all consumed here, even when cameraManager is null, so
        // they never change the system volume or open another app on this screen.
        boolean retVal = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (this.cameraManager != null) {
                    this.cameraManager.a(true);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (this.cameraManager != null) {
                    this.cameraManager.a(false);
                }
                break;
            case KeyEvent.KEYCODE_FOCUS:
                // Handle these events so they don't launch the Camera app
                break;
            case KeyEvent.KEYCODE_CAMERA:
                // Do nothing
                break;
            default:
                retVal = super.onKeyDown(keyCode, event);
                break;
        }
        return retVal;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing to do here
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; if the camera is permitted, initCamera2 then rejects
        // it with IllegalStateException.
        if (holder == null) {
            Log.e(TAG,
                    "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Ignores repeat callbacks for a surface already recorded. Without the permission, setup
        // is left to onResume's hasSurface branch.
        if (!hasSurface) {
            hasSurface = true;
            if (this.cameraPermitted) {
                this.initCamera2(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.hasSurface = false;
    }

    /**
     * Precondition: cameraManager has been created by onResume. Either IOException or
     * RuntimeException while opening shows the error dialog instead of crashing. The handler is
     * created only if none exists, so a second successful open reuses it.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // When cameraManager.a() returns true the method logs and returns, leaving any existing
        // handler in place.
        if (this.cameraManager.a()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            this.cameraManager.a(surfaceHolder);
            if (this.captureHandler == null) {
                this.captureHandler = new BarcodeCaptureHandler(this);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraError();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraError();
        }
    }

    @Override
    public final com.google.zxing.client.android.a.e_2 getCameraManager() {
        return this.cameraManager;
    }

    @Override
    public final Handler getHandler() {
        return this.captureHandler;
    }

    /**
     * Both the OK button and cancelling the dialog go through ZXing's FinishListener, so a camera
     * failure closes this screen.
     */
    private void showCameraError() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.BBMAppTheme_dialog);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }
}
