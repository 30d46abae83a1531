/*
 * Creates and shows an AvatarPromptDialog for the MainActivity of a PendingDialogTask; that task
 * posts it to the main looper, where dialogs must be shown.
 */
package com.melralin.ui.activities;

import com.google.common.base.Optional;
import com.melralin.ui.dateofbirth.AvatarPromptDialog;

final class PendingDialogRunnable implements Runnable {
    final PendingDialogTask task;

    PendingDialogRunnable(PendingDialogTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AvatarPromptDialog dialog = new AvatarPromptDialog(task.activity);
        // The dialog is stored in avatarPromptDialog before it is shown.
        task.activity.avatarPromptDialog = Optional.of(dialog);
        dialog.show();
    }
}
