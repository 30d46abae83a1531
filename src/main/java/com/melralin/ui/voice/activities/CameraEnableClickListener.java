/*
 * Handles taps on the enable-camera button. If video is supported, it makes sure the camera
 * permission is granted, asks the call manager to toggle the local camera and shows progress;
 * otherwise it shows a toast. The button stays disabled until CameraEnableCallback's delayed
 * runnable re-enables it.
 */
package com.melralin.ui.voice.activities;

import android.app.KeyguardManager;
import android.view.View;
import android.widget.Toast;

import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.call.CallManager;
import com.melralin.util.PermissionUtils;

final class CameraEnableClickListener implements View.OnClickListener
{
    final InCallActivity activity;
    
    CameraEnableClickListener(InCallActivity inCallActivity) {
        this.activity = inCallActivity;
    }
    
    @Override
    public final void onClick(final View view) {
        BbmLog.logGesture("CameraEnable clicked", InCallActivity.class);
        final CallManager instance = CallManager.getInstance(this.activity);
        if (instance.isVideoSupported()) {
            if (!PermissionUtils.checkPermission(this.activity, "android.permission.CAMERA")) {
                // On a locked device the permission is not requested here. Instead, a
                // non-cancelable dialog's positive button requests it through
                // CameraPermissionRetryListener.
                if (((KeyguardManager)this.activity.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
                    BbmLog.logInfoFor("Camera permission required, device locked.", InCallActivity.class, new Object[0]);
                    final android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog);
                    dialogBuilder.setMessage(R.string.unlock_for_camera_permission);
                    dialogBuilder.setPositiveButton(R.string.unlock_for_permission, new CameraPermissionRetryListener(this));
                    dialogBuilder.setNegativeButton(R.string.cancel, null);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.show();
                    return;
                }
                // A false result stops here; a true result falls through and toggles the camera.
                if (!PermissionUtils.requestPermission(this.activity, "android.permission.CAMERA", 24, R.string.rationale_camera)) {
                    return;
                }
            }
            // A null localViewport means the camera is off, so true turns it on, while a present
            // viewport passes false.
            instance.setCameraEnabled(this.activity.localViewport == null, this.activity.cameraOperationCallback);
            this.activity.enableCameraButton.setEnabled(false);
            this.activity.videoProgressBar.setVisibility(View.VISIBLE);
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.video_chat_cannot_be_started), Toast.LENGTH_LONG).show();
    }
}
