package com.melralin.util.capture;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.melralin.R;
import com.melralin.ui.activities.CaptureBarcodeActivity;
import com.melralin.util.barcode.CaptureHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.ac;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.result.ResultHandler;

import java.util.Collection;

/**
 * Drives one scan session of the barcode capture screen: starts the camera preview, asks for a
 * frame while in PREVIEW, and handles what comes back. A decoded result goes to the screen; a
 * failed frame asks for the next one; return_scan_result and launch_product_query end the scan
 * with a result or a product search.
 */
public final class DecodeThread extends Handler {

    private final CaptureBarcodeActivity activity;
    public final com.melralin.util.barcode.DecodeThread thread;
    public DecodeState state;
    public final CameraManager cameraManager;

    public DecodeThread(CaptureBarcodeActivity activity, Collection<BarcodeFormat> decodeFormats,
            String characterSet, final CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        CaptureHost host = new CaptureHost() {
            @Override
            public CameraManager getCameraManager() {
                return cameraManager;
            }

            @Override
            public Handler getHandler() {
                return DecodeThread.this;
            }
        };
        this.thread = new com.melralin.util.barcode.DecodeThread(activity, host, decodeFormats, characterSet,
                new ac(activity.viewfinderView)) {
            @Override
            protected Object toMessageResult(Result result) {
                return result;
            }
        };
        this.thread.start();
        this.state = DecodeState.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = DecodeState.SUCCESS;
            Result result = (Result) message.obj;
            activity.handleDecodeResult(result, new ResultHandler(result), null);
        } else if (message.what == R.id.decode_failed) {
            state = DecodeState.PREVIEW;
            cameraManager.requestPreviewFrame(thread.getHandler(), R.id.decode);
        } else if (message.what == R.id.return_scan_result) {
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
        } else if (message.what == R.id.launch_product_query) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) message.obj));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            activity.startActivity(intent);
        }
    }

    /** Asks for the next frame only after a result, so requests never pile up. */
    private void restartPreviewAndDecode() {
        if (state == DecodeState.SUCCESS) {
            state = DecodeState.PREVIEW;
            cameraManager.requestPreviewFrame(thread.getHandler(), R.id.decode);
            activity.viewfinderView.a();
        }
    }
}
