package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;

/**
 * Internal click listener class for handling upgrade acceptance
 *
 **/
final class InAppUpgradeOkListener implements android.content.DialogInterface.OnClickListener
{
    /**
     * The activity that owns the prompt dialog
     */
    final InAppUpgradeActivity activity;

    /**
     * Creates the click listener
     *
     * @param localInAppUpgradeActivity
     *                        the owner of the dialog
     */
    InAppUpgradeOkListener(final InAppUpgradeActivity localInAppUpgradeActivity)
    {
        super();
        activity = localInAppUpgradeActivity;
    }

    /*
     *  (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public final void onClick(final DialogInterface paramDialogInterface, final int button)
    {
        // The OK and cancel paths record the prompt and stamp the same preference key, so either
        // answer counts as the prompt having been shown.
        activity.dismissed = true;
        // Remember when the notification was shown
        Alaskaki.getPreferences().edit().putLong("inapp_upgrade_notification_last_show_timestamp", System.currentTimeMillis()).commit();
        // commit() writes synchronously, so the timestamp is saved before the upgrade starts.
        activity.finish();
    }
}
