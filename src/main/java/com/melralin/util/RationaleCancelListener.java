/*
 * On dialog cancel, logs, runs the stored Callback, and then sets PermissionUtils.pendingDialog to
 * an empty weak reference, in that order.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.AppLog;

import java.lang.ref.WeakReference;

final class RationaleCancelListener implements DialogInterface.OnCancelListener {

    final Callback callback;

    RationaleCancelListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AppLog.logDebug("PermissionsUtil.displayPermissionRationale: canceled");
        callback.execute();
        PermissionUtils.pendingDialog = new WeakReference<>(null);
    }
}
