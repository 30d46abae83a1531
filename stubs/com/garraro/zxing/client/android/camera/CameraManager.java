// SKELETON
package com.garraro.zxing.client.android.camera;

public class CameraManager {
}
