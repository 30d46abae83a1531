/*
 * OK handler for the new-list dialog. A new title is sent to the group service as a list-add
 * request and shown at once at the front of listAdapter, while an existing title is just selected.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.ui.dateofbirth.InputDialogFragment;

import java.util.ArrayList;

final class ListTitleDialogRightClickListener implements DialogInterface.OnClickListener {

    final ListTitleDialogCallback parent;

    final InputDialogFragment toolbar;

    ListTitleDialogRightClickListener(ListTitleDialogCallback parent, InputDialogFragment toolbar) {
        this.parent = parent;
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        AppLog.logGesture(
                "mItemCategory onSpinnerItemClicked Dialog Right Button Clicked",
                NewListItemActivity.class);
        String toolbarText = toolbar.getInputText();
        if (!parent.activity.listAdapter.containsItem(toolbarText)) {
            // The presence model is cast to GroupService, so a model of another type throws
            // ClassCastException here.
            final GroupService groupPresenceModel =
                    ((GroupService) Alaskaki.getPresenceModel());
            groupPresenceModel
                    .send(GroupsSupport.newListAdd(parent.activity.groupUri, toolbarText));
            ArrayList<Integer> temp = new ArrayList<>();
            temp.add(0);
            // Only 0 is passed to insertFirst here, whereas the assignee and category dialogs pass
            // 0 and 1.
            parent.activity.listAdapter.insertFirst(toolbarText, temp);
            // selectedListName is later matched against list names in SpinnerListNamesLoader.
            parent.activity.selectedListName = toolbarText;
        } else {
            parent.activity.listAdapter.selectItem(toolbarText);
            parent.activity.listSpinner.setSelection(parent.activity.listAdapter.selectedPosition);
        }
        dialogInterface.dismiss();
    }
}
