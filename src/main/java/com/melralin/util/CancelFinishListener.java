/*
 * On dialog cancel, logs, runs the stored Callback, then sets PermissionUtils.pendingDialog to an
 * empty weak reference; the callback always runs before the reference is cleared.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.AppLog;

import java.lang.ref.WeakReference;

final class CancelFinishListener implements DialogInterface.OnCancelListener {

    final Callback callback;

    CancelFinishListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AppLog.logDebug("PermissionsUtil.displayCanNotContinue: canceled");
        callback.execute();
        PermissionUtils.pendingDialog = new WeakReference<>(null);
    }
}
