/*
 * Runs when the name lookup finishes and shows the call notification with the resolved caption,
 * the contact, and the controller's mute, call state and local camera status.
 */
package com.melralin.call;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.model.Contact2;
import com.google.common.util.concurrent.ListenableFuture;

final class UserLoadResultRunnable implements Runnable {

    final UserLoadTask parent;
    final ListenableFuture<String> lookupFuture;
    final Contact2 contact;

    UserLoadResultRunnable(UserLoadTask parent, ListenableFuture<String> lookupFuture, Contact2 contact) {
        this.parent = parent;
        this.lookupFuture = lookupFuture;
        this.contact = contact;
    }

    @Override
    public void run() {
        try {
            // When this runs as the future's listener, get() does not block. A failed lookup
            // throws here and is only logged, so no notification appears.
            final String caption = lookupFuture.get();
            Alaskaki.getNotificationManager().showCallNotification(caption, contact, parent.controller.muted.get(),
                    parent.controller.callState.get(), CallManager.instance.isLocalCameraOn());
        }
        catch (final Exception ex) {
            BbmLog.logError(ex);
        }
    }
}
