/*
 * Item callback that, when invoked, passes a fixed rating of 4 to the CallTermination it was
 * constructed with.
 */
package com.melralin.ui.voice.activities;

import com.melralin.call.CallTermination;
import com.melralin.ui.dateofbirth.ItemCallback;

final class CallState4Action implements ItemCallback {
    final InCallActivity activity;
    final CallTermination callController;

    CallState4Action(InCallActivity activity, CallTermination callController) {
        this.activity = activity;
        this.callController = callController;
    }

    @Override
    public final void invoke() {
        // The rating number is hard-coded, and the sibling classes pass 1, 2, 3 and 5.
        this.callController.rate(4);
    }
}
