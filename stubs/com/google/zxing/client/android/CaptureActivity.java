// Stands in for the ZXing Android client's CaptureActivity as its decode thread uses it: the
// activity whose camera frames are decoded and whose handler takes the results.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;

import com.google.zxing.client.android.camera.CameraManager;

public abstract class CaptureActivity extends Activity {
    public abstract Handler getHandler();

    public abstract CameraManager getCameraManager();
}
