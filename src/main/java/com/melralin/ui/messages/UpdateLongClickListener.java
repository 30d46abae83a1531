/*
 * Opens the context menu for a long-pressed update bubble.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

/**
 * OnLongClickListener for update messages.
 */
final class UpdateLongClickListener implements View.OnLongClickListener {
    final GroupUpdateMessageHolder holder;

    /**
     * Constructor.
     * 
     * @param holder holder.
     */
    UpdateLongClickListener(final GroupUpdateMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View view) {
        boolean result = true;

        // The holder's context must be an Activity, because it is cast without a check. A non-null
        // view consumes the press by returning true, and a null view returns false.
        if (view != null) {
            ((Activity) holder.context).openContextMenu(view);
        } else {
            result = false;
        }
        return result;
    }
}
