package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.ui.dateofbirth.DialogCallback;
/**
 * On accept, dismisses the dialog held in cloudDirectoryDialog, if any, and clears it.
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
        if (activity.cloudDirectoryDialog.isPresent())
        {
            activity.cloudDirectoryDialog.get().dismiss();
            activity.cloudDirectoryDialog = Optional.absent();
        }
    }
}
