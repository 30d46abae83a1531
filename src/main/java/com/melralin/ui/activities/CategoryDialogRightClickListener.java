/*
 * OK handler for the new-category dialog. It reads the typed name, puts it at the front of
 * categoryAdapter if it is absent, selects it, and syncs categorySpinner before dismissing.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;
import com.melralin.ui.dateofbirth.InputDialogFragment;

import java.util.ArrayList;

final class CategoryDialogRightClickListener implements DialogInterface.OnClickListener {

    final CategoryDialogCallback parent;

    final InputDialogFragment toolbar;

    CategoryDialogRightClickListener(
            CategoryDialogCallback parent,
            InputDialogFragment toolbar) {
        this.parent = parent;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppLog.logGesture(
                "mItemCategory onSpinnerItemClicked Dialog Right Button Clicked",
                NewListItemActivity.class);
        String toolbarText = toolbar.getInputText();
        // An existing name is not inserted twice; it is only selected.
        if (!parent.activity.categoryAdapter.containsItem(toolbarText)) {
            // insertFirst gets the same list of 0 and 1 here as in the assignee dialog.
            ArrayList<Integer> temp = new ArrayList<>();
            temp.add(0);
            temp.add(1);
            parent.activity.categoryAdapter.insertFirst(toolbarText, temp);
        }
        parent.activity.categoryAdapter.selectItem(toolbarText);
        parent.activity.categorySpinner.setSelection(parent.activity.categoryAdapter.selectedPosition);
        dialogInterface.dismiss();
    }
}
