/*
 * On a dialog click, logs and asks again for the stored permission through ActivityCompat, using
 * the stored activity and request code.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.melralin.AppLog;

final class PermissionRetryListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String permission;
    final int requestCode;

    PermissionRetryListener(Activity activity, String permission, int requestCode) {
        this.activity = activity;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppLog.logDebug("PermissionsUtil.displayCanNotContinue: will ask again");
        // Unlike PermissionRequestListener, this neither dismisses the dialog nor clears
        // PermissionUtils.pendingDialog, and it never goes through a fragment.
        ActivityCompat.requestPermissions(this.activity, new String[]{permission}, requestCode);
    }
}
