/*
 * OK handler for the new-assignee dialog. It reads the typed name, adds it to assigneeAdapter when
 * it is not already there, then selects it and moves the spinner to it.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.AppLog;
import com.melralin.ui.dateofbirth.InputDialogFragment;

import java.util.ArrayList;

final class AssignToDialogRightClickListener implements DialogInterface.OnClickListener {

    final AssignToDialogCallback parent;

    final InputDialogFragment toolbar;

    AssignToDialogRightClickListener(
            AssignToDialogCallback parent,
            InputDialogFragment toolbar) {
        this.parent = parent;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppLog.logGesture(
                "mItemAssignTo onSpinnerItemClicked Dialog Right Button Clicked",
                NewListItemActivity.class);
        String toolbarText = toolbar.getInputText();
        // A name that is already in the adapter is not inserted again, so typing a duplicate just
        // selects the existing row.
        if (!parent.activity.assigneeAdapter.containsItem(toolbarText)) {
            ArrayList<Integer> temp = new ArrayList<>();
            temp.add(0);
            temp.add(1);
            parent.activity.assigneeAdapter.insertFirst(toolbarText, temp);
        }
        parent.activity.assigneeAdapter.selectItem(toolbarText);
        // selectItem updates selectedPosition, which is then handed to the spinner so that both
        // show the same row.
        parent.activity.assigneeSpinner.setSelection(parent.activity.assigneeAdapter.selectedPosition);
        dialogInterface.dismiss();
    }
}
