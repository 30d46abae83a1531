/*
 * Handles long presses on a shared-url bubble by returning false, which leaves the event
 * unconsumed for other handlers.
 */
package com.melralin.ui.messages;

import android.view.View;

final class SharedUrlLongClickListener implements View.OnLongClickListener {

    final SharedUrlBubble owner;

    SharedUrlLongClickListener(SharedUrlBubble owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
