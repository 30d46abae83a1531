/*
 * Opens the context menu for a long-pressed shared service view, casting the row's context to
 * Activity. A null view returns false and is not consumed.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

final class SharedServiceLongClickListener implements View.OnLongClickListener {

    final SharedServiceRow owner;

    SharedServiceLongClickListener(SharedServiceRow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(final View v) {
        if (v == null) {
            return false;
        }
        ((Activity) owner.context).openContextMenu(v);

        return true;
    }
}
