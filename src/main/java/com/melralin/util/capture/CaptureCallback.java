package com.melralin.util.capture;

import android.os.Handler;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * The barcode capture screen as its {@link DecodeThread} sees it: the handler that takes decode
 * results and the camera.
 */
public interface CaptureCallback {

    Handler getDecodeHandler();

    CameraManager getCameraManager();
}
