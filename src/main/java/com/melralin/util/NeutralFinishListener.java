/*
 * On a dialog button click, logs, runs the stored Callback, then replaces
 * PermissionUtils.pendingDialog with an empty weak reference; which button was pressed is not
 * consulted.
 */
package com.melralin.util;

import android.content.DialogInterface;

import com.melralin.AppLog;

import java.lang.ref.WeakReference;

final class NeutralFinishListener implements DialogInterface.OnClickListener {

    final Callback callback;

    NeutralFinishListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppLog.logDebug("PermissionsUtil.displayCanNotContinue: neutral button clicked");
        callback.execute();
        PermissionUtils.pendingDialog = new WeakReference<>(null);
    }
}
