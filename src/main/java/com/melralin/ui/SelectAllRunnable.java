/*
 * Checks every row of the controller's list view, rereading the adapter count on each pass. It
 * then invalidates the outer controller's action mode when one exists and the mode isn't NONE, so
 * the action menu reflects the new checks.
 */
package com.melralin.ui;

final class SelectAllRunnable implements Runnable {
    final AbsListViewController owner;

    SelectAllRunnable(AbsListViewController controller) {
        this.owner = controller;
    }

    @Override
    public final void run() {
        int i = 0;
        while (i < this.owner.listView.getAdapter().getCount()) {
            this.owner.listView.setItemChecked(i, true);
            i++;
        }
        if (this.owner.owner.actionMode != null && this.owner.owner.mode != SelectionMode.NONE) {
            this.owner.owner.actionMode.invalidate();
        }
    }
}
