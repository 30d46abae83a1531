// Stands in for the ZXing Android client's CameraManager under the obfuscated name the app's team
// chat scanner uses; it is the same camera manager.
package com.google.zxing.client.android.a;

import android.content.Context;

import com.google.zxing.client.android.camera.CameraManager;

public final class e_2 extends CameraManager {
    public e_2(Context context) {
        super(context);
    }
}
