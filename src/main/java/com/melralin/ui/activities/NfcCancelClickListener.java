/*
 * Handles the NFC state dialog's left button on TapToInviteActivity by dismissing the dialog and
 * then finishing the activity, so cancelling also leaves the invite screen.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

final class NfcCancelClickListener
        implements DialogInterface.OnClickListener
        {
    final TapToInviteActivity activity;

    NfcCancelClickListener(TapToInviteActivity activity)
            {
        this.activity = activity;
        }

    @Override
    public final void onClick(DialogInterface dialog, int which)
            {
        AppLog.logGesture("NFC State dialog LeftButton Clicked", TapToInviteActivity.class);
        dialog.dismiss();
        this.activity.finish();
        }
        }
