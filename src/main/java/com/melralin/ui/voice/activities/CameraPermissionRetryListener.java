/*
 * Positive-button handler of the locked-device dialog. It requests the camera permission with the
 * same request code 24 and rationale string as the click listener, and ignores both the result and
 * the button index.
 */
package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

import com.melralin.R;
import com.melralin.util.PermissionUtils;

final class CameraPermissionRetryListener implements DialogInterface.OnClickListener
{
    final CameraEnableClickListener parent;
    
    CameraPermissionRetryListener(CameraEnableClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        PermissionUtils.requestPermission(this.parent.activity, "android.permission.CAMERA", 24, R.string.rationale_camera);
    }
}
