/*
 * On click, registers a request for a higher-quality picture for the current message's transfer id
 * with the host's data store. That store must be an ObjectStore.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

final class MessageActionClickListener implements View.OnClickListener {
    final FileTransferBubble host;
    MessageActionClickListener(final FileTransferBubble host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View v) {
        ((ObjectStore) host.dataStore).register(
            MessageFactory.pictureRequestHigherQuality(host.currentMessage.pictureTransferId));
    }
}
