/*
 * Drives a SelectionController's contextual action mode. Menus come from the controller's data
 * source for the checked items, and the controller's mode field tracks ACTIVE or INACTIVE. The
 * status bar colour changes while the mode is shown. Destroying the mode clears the selection,
 * refreshes the list and switches the blocking handler off.
 */
package com.melralin.ui;

import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.melralin.Alaskaki;
import com.melralin.R;

final class SelectionActionModeCallback implements ActionMode.Callback
{
    final SelectionController owner;

    SelectionActionModeCallback(SelectionController owner) { this.owner = owner; }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        owner.actionMode = mode;
        owner.dataSource.populateMenu(mode, menu, owner.getCheckedItems());
        // An empty menu cancels the mode: the selection is reset, and returning false stops the
        // action mode from starting.
        if (menu.size() == 0) {
            owner.resetSelection();
            return false;
        }
        owner.mode = SelectionState.ACTIVE;
        // Window.setStatusBarColor exists only from API 21 onward.
        if (Build.VERSION.SDK_INT >= 21) {
            owner.activity.getWindow().setStatusBarColor(
                Alaskaki.getInstance().getResources().getColor(R.color.actionmode_background_dark));
        }
        return true;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        owner.actionMode = mode;
        // The blocking handler may be null; it is switched on here and off in onDestroyActionMode.
        if (owner.blockingHandler != null) {
            owner.blockingHandler.setMode(true);
        }
        // Returning false tells the framework the menu was not changed.
        if (owner.listHelper == null || owner.mode != SelectionState.ACTIVE) {
            return false;
        }
        // Once the list is empty, the mode finishes itself instead of rebuilding the menu.
        if (owner.listHelper.getItemCount() == 0) {
            if (mode != null) {
                mode.finish();
                owner.mode = SelectionState.INACTIVE;
            }
            return true;
        }
        owner.dataSource.populateMenu(mode, menu, owner.getCheckedItems());
        return true;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The handler returns true when the action is complete, which closes the mode; the click
        // is reported as handled either way.
        if (owner.dataSource.handleItemClick(item, owner.getCheckedItems())) {
            owner.finishActionMode();
        }
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        SelectionController self = owner;
        if (mode != null) {
            mode.finish();
            self.mode = SelectionState.INACTIVE;
            mode.setTag(null);
        }
        // -1 marks that no position is checked.
        self.checkedPosition = -1;
        if (self.listHelper != null) {
            self.listHelper.startActionMode();
            self.listHelper.finishActionMode();
            self.listHelper.refresh();
        }
        owner.resetSelection();
        // Restores the normal status bar colour after the dark action-mode colour set on create.
        if (Build.VERSION.SDK_INT >= 21) {
            owner.activity.getWindow().setStatusBarColor(
                Alaskaki.getInstance().getResources().getColor(R.color.primaryBackground));
        }
        if (owner.blockingHandler != null) {
            owner.blockingHandler.setMode(false);
        }
    }
}
