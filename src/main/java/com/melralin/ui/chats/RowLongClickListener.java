/*
 * Long-click listener that holds its row; onLongClick always returns false, so the event is never
 * consumed.
 */
package com.melralin.ui.chats;

import android.view.View;

final class RowLongClickListener implements View.OnLongClickListener {
    final LongClickRow row;

    RowLongClickListener(LongClickRow row) {
        this.row = row;
    }

    @Override public final boolean onLongClick(View view) {
        return false;
    }
}
