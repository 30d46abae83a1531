package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;

/**
 * Internal cancel listener class for handling upgrade cancellation
 *
 **/
final class InAppUpgradeCancelListener implements android.content.DialogInterface.OnCancelListener
{
    /**
     * The activity that owns the prompt dialog
     */
    final InAppUpgradeActivity activity;

    /**
     * Creates the cancel listener
     *
     * @param localInAppUpgradeActivity
     *                        the owner of the dialog
     */
    InAppUpgradeCancelListener(final InAppUpgradeActivity localInAppUpgradeActivity)
    {
        super();
        this.activity = localInAppUpgradeActivity;
    }

    /*
     *  (non-Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public final void onCancel(final DialogInterface paramDialogInterface)
    {
        // This mirrors the OK path, so dismissing the prompt also counts as the prompt having been
        // shown.
        activity.dismissed = true;
        // Record that the prompt was shown
        Alaskaki.getPreferences().edit().putLong("inapp_upgrade_notification_last_show_timestamp", System.currentTimeMillis()).commit();
        // The synchronous commit() above runs first, so the timestamp persists even though the
        // activity is finishing.
        activity.finish();
    }
}
