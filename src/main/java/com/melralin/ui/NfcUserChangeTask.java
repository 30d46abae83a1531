/*
 * Watches the local user while running; when it differs from the user the current NFC invite was
 * made for, it cancels that invite and requests a new one.
 */
package com.melralin.ui;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.UserDataModel;
import com.melralin.util.ObjectUtils;
import com.melralin.util.StringUtils;

/**
 * Replaces the current NFC invite when the local user changes.
 */
final class NfcUserChangeTask extends ObservableMonitor {
    final NfcInviteHandler nfcHandler;

    NfcUserChangeTask(final NfcInviteHandler handler) {
        super((byte) 0);
        this.nfcHandler = handler;
    }

    @Override
    protected final void evaluate() {
        // The first evaluation records the current user, so later runs have a user to compare
        // against.
        if (StringUtils.isBlank(this.nfcHandler.userUri)) {
            nfcHandler.userUri = Alaskaki.getAppModels().dataModel.getLocalUser().uri;
        }
        // Nothing happens when there is no invite or the user is unchanged.
        if (StringUtils.isBlank(this.nfcHandler.inviteId) || ObjectUtils.objectsEqual(this.nfcHandler.userUri,
                Alaskaki.getAppModels().dataModel.getLocalUser().uri)) {
            return;

        }

        final UserDataModel dataModel = Alaskaki.getAdsModel();
        ((ObjectStore) dataModel).register(MessageFactory.inviteCancelled(this.nfcHandler.inviteId));

        this.nfcHandler.inviteId = "";
        this.nfcHandler.inviteBytes = null;
        // The new user is stored before the new request, so the next evaluation compares against
        // it.
        nfcHandler.userUri = Alaskaki.getAppModels().dataModel.getLocalUser().uri;
        ((ObjectStore) dataModel).register(MessageFactory.inviteCreate(NfcInviteHandler.inviteSource));
    }
}
