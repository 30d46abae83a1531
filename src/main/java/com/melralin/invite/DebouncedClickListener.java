package com.melralin.invite;

import android.os.SystemClock;
import android.view.View;

/**
 * The base on-click listener fixes launching multiple instances of an activity when its button is
 * pressed multiple times. The performAction() method is only executed when the user 
 * performs a single click of the button.
 */
class DebouncedClickListener implements View.OnClickListener {
    /**
     * owner.lastClickTime holds the last accepted click time, shared by every listener of the same
     * adapter.
     */
    final InviteListAdapter owner;

    private DebouncedClickListener(InviteListAdapter owner) {
        this.owner = owner;
    }

    DebouncedClickListener(InviteListAdapter owner, byte unused) {
        this(owner);
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // The gap must be strictly over 1000 ms: after a click at 5000, one at 6000 is ignored and
        // one at 6001 runs. elapsedRealtime ignores wall clock changes.
        if ((now - owner.lastClickTime) > 1000) {
            owner.lastClickTime = now;
            performAction();
        }
    }

    /**
     * Override to add specific click handling for the buttons
     */
    protected void performAction() {
        //to be overridden
    }
}
