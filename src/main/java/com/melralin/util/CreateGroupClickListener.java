/*
 * Handles the save button of the new-chat topic dialog by closing it, reading the typed topic and
 * starting a CreateGroupTask for this group and topic.
 */
package com.melralin.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.melralin.ui.dateofbirth.InputDialogFragment;

final class CreateGroupClickListener implements
        DialogInterface.OnClickListener
{
    final InputDialogFragment dialog;
    final Context context;
    final String groupUri;

    CreateGroupClickListener(final InputDialogFragment dialog,
            final Context context, final String groupUri)
    {
        this.dialog = dialog;
        this.context = context;
        this.groupUri = groupUri;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which)
    {
        dialogInterface.dismiss();
        final String groupName = dialog.getInputText();
        // The stored context is cast to Activity, so this listener works only when it was given an
        // Activity.
        new CreateGroupTask((Activity) context, groupUri, groupName).start();
    }
}
