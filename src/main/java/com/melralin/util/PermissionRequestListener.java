package com.melralin.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

final class PermissionRequestListener implements DialogInterface.OnClickListener {

    final String permission;
    final int requestCode;
    final Activity activity;
    /**
     * Always null, so onClick always takes the activity path.
     */
    final Fragment fragment = null;

    PermissionRequestListener(String permission, int requestCode, Activity activity) {
        this.permission = permission;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.fragment != null) {
            this.fragment.requestPermissions(new String[]{permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions(this.activity, new String[]{permission}, requestCode);
        }
        dialogInterface.dismiss();
        PermissionUtils.pendingDialog = new WeakReference<>(null);
    }
}
