/*
 * Handles a pick in the list spinner. Position 0 opens a text dialog for a new list title of up to
 * 512 characters, with cancel and OK listeners that update listAdapter and listSpinner.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.ui.ItemPickListener;
import com.melralin.ui.dateofbirth.InputDialogFragment;

final class ListTitleDialogCallback implements ItemPickListener {
    final NewListItemActivity activity;

    ListTitleDialogCallback(NewListItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int position) {
        // Any other position is ignored here.
        if (position == 0) {
            InputDialogFragment toolbar = InputDialogFragment.newInputDialog();
            toolbar.setTitleRes(R.string.group_add_list_title);
            toolbar.setHintRes(R.string.group_add_list_title_hint);
            toolbar.maxLength = 512;
            toolbar.setNegativeButtonRes(R.string.cancel);
            toolbar.setPositiveButtonRes(R.string.ok);
            // OK starts disabled, as in the category dialog.
            toolbar.setPositiveEnabled(false);

            toolbar.negativeListener = new ListTitleDialogLeftClickListener(this);
            toolbar.positiveListener = new ListTitleDialogRightClickListener(this, toolbar);

            toolbar.showDialog(activity);
        }
    }
}
