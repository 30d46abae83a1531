/*
 * Handles a pick in the assignee spinner. Picking position 0 opens a text input dialog for a new
 * assignee, and the two click listeners created here then update assigneeAdapter and
 * assigneeSpinner on the activity this callback holds.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.ui.ItemPickListener;
import com.melralin.ui.dateofbirth.InputDialogFragment;

final class AssignToDialogCallback implements ItemPickListener  {
    final NewListItemActivity activity;

    AssignToDialogCallback(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int position) {
        // Only position 0 opens the dialog, and every other position is ignored here.
        if (position == 0) {
            InputDialogFragment toolbar = InputDialogFragment.newInputDialog();
            toolbar.setTitleRes(R.string.group_add_list_item_assign_to);
            toolbar.setHintRes(R.string.group_add_list_assign_dialog_box_hint);
            toolbar.maxLength = 32;
            toolbar.setNegativeButtonRes(R.string.cancel);
            toolbar.setPositiveButtonRes(R.string.ok);

            toolbar.positiveListener = new AssignToDialogRightClickListener(this, toolbar);
            toolbar.negativeListener = new AssignToDialogLeftClickListener(this, toolbar);
            toolbar.showDialog(activity);
        }
    }
}
