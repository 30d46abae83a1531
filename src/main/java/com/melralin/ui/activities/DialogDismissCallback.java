package com.melralin.ui.activities;

import com.melralin.ui.dateofbirth.DialogCallback;
import com.melralin.ui.dateofbirth.CloudDirectoryDialog;

/**
 * The value from chatDialog.c() must be a CloudDirectoryDialog, or the cast throws ClassCastException.
 */
final class DialogDismissCallback implements DialogCallback
{
    final MainActivity activity;

    DialogDismissCallback(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAccepted()
    {
        if (activity.chatDialog.b())
        {
            ((CloudDirectoryDialog) activity.chatDialog.c()).dismiss();
            activity.chatDialog = com.garraro.a.a.o.e();
        }
    }
}
