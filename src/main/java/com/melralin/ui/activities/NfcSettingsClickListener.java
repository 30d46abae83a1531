/*
 * Handles the NFC state dialog's right button by dismissing the dialog and opening the system NFC
 * settings screen, leaving TapToInviteActivity open underneath.
 */
package com.melralin.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.melralin.AppLog;

final class NfcSettingsClickListener
        implements DialogInterface.OnClickListener
        {
    final TapToInviteActivity activity;

    NfcSettingsClickListener(TapToInviteActivity activity)
            {
        this.activity = activity;
        }

    @Override
    public final void onClick(DialogInterface dialog, int which)
            {
        AppLog.logGesture("NFC State dialog RigthButton Clicked", TapToInviteActivity.class);
        dialog.dismiss();
        // If no activity handles the NFC settings action, startActivity throws
        // ActivityNotFoundException; the error is logged and the user stays on the invite screen.
        try
            {
            Intent intent = new Intent("android.settings.NFC_SETTINGS");
            this.activity.startActivity(intent);
            }
        catch (ActivityNotFoundException e)
            {
            AppLog.logError(e);
            }
        }
        }
