/*
 * Handles a pick in the category spinner. Position 0 opens a text dialog for a new category name
 * of up to 64 characters, and its cancel and OK listeners then update categoryAdapter and
 * categorySpinner on the activity.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.ui.ItemPickListener;
import com.melralin.ui.dateofbirth.InputDialogFragment;

final class CategoryDialogCallback implements ItemPickListener  {
    final NewListItemActivity activity;

    CategoryDialogCallback(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int position) {
        if (position == 0) {
            InputDialogFragment toolbar = InputDialogFragment.newInputDialog();
            toolbar.setTitleRes(R.string.group_add_list_category_new);
            toolbar.setHintRes(R.string.group_add_list_category_dialog_box_hint);
            toolbar.maxLength = 64;
            toolbar.setNegativeButtonRes(R.string.cancel);
            toolbar.setPositiveButtonRes(R.string.ok);
            // OK starts disabled here, whereas the assignee dialog does not call
            // setPositiveEnabled.
            toolbar.setPositiveEnabled(false);

            toolbar.negativeListener = new CategoryDialogLeftClickListener(this);
            toolbar.positiveListener = new CategoryDialogRightClickListener(this, toolbar);
            toolbar.showDialog(activity);
        }
    }
}
