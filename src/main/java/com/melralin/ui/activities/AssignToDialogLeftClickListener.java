/*
 * Cancel handler for the new-assignee dialog. It logs the tap, puts the assignee spinner back on
 * the entry chosen before position 0 was picked, and dismisses the dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;
import com.melralin.ui.dateofbirth.InputDialogFragment;

final class AssignToDialogLeftClickListener implements DialogInterface.OnClickListener {

    final AssignToDialogCallback parent;

    final InputDialogFragment dialog;

    AssignToDialogLeftClickListener(
            AssignToDialogCallback parent, InputDialogFragment dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppLog.logGesture(
                "mItemAssignTo onSpinnerItemClicked Dialog Left Button Clicked",
                NewListItemActivity.class);
        // Restoring previousPosition first and then passing it to setSelection keeps the adapter
        // and the spinner on the same row.
        parent.activity.assigneeAdapter.selectedPosition = parent.activity.assigneeAdapter.previousPosition;
        parent.activity.assigneeSpinner.setSelection(parent.activity.assigneeAdapter.selectedPosition);
        dialog.dismiss();
    }
}
