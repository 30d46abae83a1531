/*
 * Cancel handler for the new-category dialog. It logs the tap, sets categoryAdapter back to
 * previousPosition, moves categorySpinner there and dismisses the dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;

final class CategoryDialogLeftClickListener implements DialogInterface.OnClickListener {

    final CategoryDialogCallback parent;

    CategoryDialogLeftClickListener(CategoryDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppLog.logGesture(
                "mItemCategory onSpinnerItemClicked Dialog Left Button Clicked",
                NewListItemActivity.class);
        // The selection goes back to the row held before position 0 was picked, so cancelling
        // leaves no new category selected.
        parent.activity.categoryAdapter.selectedPosition = parent.activity.categoryAdapter.previousPosition;
        parent.activity.categorySpinner.setSelection(parent.activity.categoryAdapter.selectedPosition);
        dialogInterface.dismiss();
    }
}
