/*
 * On a dialog button click, logs, runs the stored Callback, then replaces
 * PermissionUtils.pendingDialog with an empty weak reference; the pressed button's index is
 * ignored.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.AppLog;

import java.lang.ref.WeakReference;

final class RationaleNeutralListener implements DialogInterface.OnClickListener {
    final Callback callback;

    RationaleNeutralListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppLog.logDebug("PermissionsUtil.displayPermissionRationale: neutral button clicked");
        callback.execute();
        PermissionUtils.pendingDialog = new WeakReference<>(null);
    }
}
