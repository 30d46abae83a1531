/*
 * Enables the broadcast toolbar's positive button from two pieces of activity state, the selected
 * recipient URIs and the message text, both read each time evaluate() runs.
 */
package com.melralin.ui.activities;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class BroadcastSendButtonUpdater extends ObservableMonitor {
    /**
     * Owning screen; evaluate() reads its selection and text and writes its toolbar.
     */
    final BroadcastActivity activity;

    BroadcastSendButtonUpdater(BroadcastActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void evaluate() throws ObservableException {
        // Sending needs at least one recipient and a non-empty text.
        activity.toolbar.setPositiveButtonEnabled(activity.selectedUris.getItems().size() > 0 && activity.messageText.get().length() > 0);
    }
}
