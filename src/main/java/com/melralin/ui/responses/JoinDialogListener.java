package com.melralin.ui.responses;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

/**
 * Listener for the dialog shown after subscribing to a channel. On the positive button the join
 * notification is posted; in every case the owner is then told that the subscription succeeded.
 */
final class JoinDialogListener implements DialogInterface.OnClickListener {
    final SubscribeResponseHandler owner;
    final String notificationMessage;

    JoinDialogListener(SubscribeResponseHandler owner, String notificationMessage) {
        this.owner = owner;
        this.notificationMessage = notificationMessage;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE. The skip button only dismisses the dialog.
        if (which == -1) {
            ObjectStore store = (ObjectStore) Alaskaki.getAdsModel();
            store.register(MessageFactory.personalMessageBroadcast(this.notificationMessage));
        }
        // This is called for every button, so skipping the notification still counts as
        // subscribed.
        this.owner.onSubscribed();

    }
}
