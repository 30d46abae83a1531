/*
 * Cancel handler for the new-list dialog. It logs the tap, returns listAdapter and listSpinner to
 * previousPosition and dismisses the dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

final class ListTitleDialogLeftClickListener implements DialogInterface.OnClickListener {

    final ListTitleDialogCallback parent;

    ListTitleDialogLeftClickListener(ListTitleDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppLog.logGesture(
                "mItemCategory onSpinnerItemClicked Dialog Left Button Clicked",
                NewListItemActivity.class);
        // This undoes the pick of position 0, so the earlier list stays selected.
        parent.activity.listAdapter.selectedPosition = parent.activity.listAdapter.previousPosition;
        parent.activity.listSpinner.setSelection(parent.activity.listAdapter.selectedPosition);
        dialogInterface.dismiss();
    }
}
