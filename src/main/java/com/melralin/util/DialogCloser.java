/*
 * Ties the permission dialog it was built with to one activity's lifecycle, and dismisses that
 * dialog only while PermissionUtils.pendingDialog still refers to the same instance. Each
 * lifecycle callback runs closeDialog, which checks the shared reference, clears it, and then
 * removes this listener from the LifecycleRegistry.
 */
package com.melralin.util;

import android.app.Activity;

import com.melralin.AppLog;
import com.melralin.ui.lifecycle.LifecycleAdapter;
import com.melralin.ui.lifecycle.LifecycleRegistry;

import java.lang.ref.WeakReference;

/**
 * Closes the dialog held in PermissionUtils.pendingDialog on resume, stop, leaving or destroy, then
 * unregisters itself, so the first of these events does the work.
 */
final class DialogCloser extends LifecycleAdapter {
    private final android.support.v7.app.AlertDialog dialog;
    /**
     * Set to null once this listener has unregistered, so later calls do not try to remove it
     * again.
     */
    private LifecycleRegistry manager;

    DialogCloser(android.support.v7.app.AlertDialog dialog, LifecycleRegistry manager) {
        this.dialog = dialog;
        this.manager = manager;
    }

    private void closeDialog() {
        android.support.v7.app.AlertDialog current = PermissionUtils.pendingDialog.get();
        if (current != null) {
            // Identity comparison: a newer dialog stored in the shared reference is left showing.
            if (dialog == current) {
                if (current.isShowing()) {
                    AppLog.logDebug("PermissionsUtil.closeDialog: closing dialog still showing for activity " + current.getOwnerActivity());
                    current.dismiss();
                }
                PermissionUtils.pendingDialog = new WeakReference<>(null);
            } else if (dialog != null) {
                AppLog.logDebug("PermissionsUtil.closeDialog: ignoring other dialog for activity=" + current.getOwnerActivity() + " this activity=" + dialog.getOwnerActivity());
            }
        }
        AppLog.logDebug("PermissionsUtil.closeDialog: removing this from mManager=" + manager);
        // Unregistering happens even when no dialog matched, so a stale closer does not keep
        // receiving events.
        if (manager != null) {
            manager.removeListener(this);
            manager = null;
        }
    }

    @Override
    public final void onDestroy(Activity activity) {
        closeDialog();
    }

    @Override
    public final void onResume(Activity activity) {
        closeDialog();
    }

    @Override
    public final void onUserLeaveHint(Activity activity) {
        closeDialog();
    }

    @Override
    public final void onStop(Activity activity) {
        closeDialog();
    }
}
