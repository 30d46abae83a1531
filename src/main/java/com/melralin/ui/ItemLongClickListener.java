/*
 * Handles a long press on a list row through the shared SelectionController, whose mode, list
 * helper, checked position and action mode it reads and writes. Outside multiple mode it first
 * switches to single mode. It then clears the mode, ignores the press, or records the row as
 * checked and starts or refreshes the toolbar's action mode.
 */
package com.melralin.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SelectionController owner;
    final int toolbarId;

    ItemLongClickListener(SelectionController controller, int i) {
        this.owner = controller;
        this.toolbarId = i;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> index, View parent, int id, long view) {
        // Returning false leaves the press unconsumed when the controller has no list helper yet.
        if (this.owner.listHelper == null) {
            return false;
        }
        if (this.owner.mode != SelectionMode.MULTIPLE) {
            this.owner.mode = SelectionMode.SINGLE;
            this.owner.listHelper.selectItem(1);
        }
        Toolbar posted = (Toolbar) this.owner.activity.findViewById(this.toolbarId);
        if (!this.owner.listHelper.isSelected(id)) {
            this.owner.mode = SelectionMode.NONE;
        } else if (!this.owner.isSameAsCheckedItem(id)) {
            return true;
        } else {
            this.owner.checkedPosition = id;
            this.owner.listHelper.setItemSelected(id, true);
            // Single mode starts a new action mode on the toolbar with the controller's callback;
            // multiple mode only invalidates an existing one so its menu is rebuilt.
            if (this.owner.mode != SelectionMode.MULTIPLE) {
                posted.startActionMode(this.owner.callback);
            } else if (this.owner.actionMode != null) {
                this.owner.actionMode.invalidate();
            }
        }
        return true;
    }
}
