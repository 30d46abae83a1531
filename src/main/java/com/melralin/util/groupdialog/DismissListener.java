/*
 * Stops the dialog's label updates once the dialog is dismissed.
 */
package com.melralin.util.groupdialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

    final LeaveGroupDialog owner;

    DismissListener(LeaveGroupDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog){
        owner.labelTask.stop();
    }
}
