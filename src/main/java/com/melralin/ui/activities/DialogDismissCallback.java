package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.ui.dateofbirth.DialogCallback;
import com.melralin.ui.dateofbirth.CloudDirectoryDialog;

/**
 * The value from chatDialog.get() must be a CloudDirectoryDialog, or the cast throws ClassCastException.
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
        if (activity.chatDialog.isPresent())
        {
            ((CloudDirectoryDialog) activity.chatDialog.get()).dismiss();
            activity.chatDialog = Optional.absent();
        }
    }
}
