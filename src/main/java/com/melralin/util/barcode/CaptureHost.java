package com.melralin.util.barcode;

import android.os.Handler;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * A screen that scans barcodes with a {@link DecodeThread}: its camera, and the handler that takes
 * the decode results.
 */
public interface CaptureHost {

    CameraManager getCameraManager();

    Handler getHandler();
}
