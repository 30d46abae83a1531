/*
 * Callback interface for call lifecycle events and for camera on/off changes with the camera's
 * facing.
 */
package com.melralin.call;

public interface CallStateListener {

    void onStart();

    void onStop();

    void onReject();

    void onAnswer();

    void onCameraChanged(final boolean on, final int cameraFacing);
}
