/*
 * On a dialog click, asks the system for the one stored permission with the stored request code,
 * then dismisses the dialog and sets PermissionUtils.pendingDialog to an empty weak reference.
 */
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
     * When given, the request is made from it, so its result reaches the fragment; else onClick
     * takes the activity path.
     */
    final Fragment fragment;

    PermissionRequestListener(String permission, int requestCode, Activity activity, Fragment fragment) {
        this.permission = permission;
        this.requestCode = requestCode;
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.fragment != null) {
            // The single permission is wrapped in a one-element array, as both request calls take
            // an array.
            this.fragment.requestPermissions(new String[]{permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions(this.activity, new String[]{permission}, requestCode);
        }
        // Dismissal follows the request on either path; the clicked button index is ignored.
        dialogInterface.dismiss();
        PermissionUtils.pendingDialog = new WeakReference<>(null);
    }
}
