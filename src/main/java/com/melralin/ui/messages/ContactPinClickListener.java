/*
 * Logs the tap, then starts an invite by PIN for the stored contact, using the host's context cast
 * to an Activity. The contact must be present, because Optional.get throws when it is absent.
 */
package com.melralin.ui.messages;

import android.app.Activity;
import android.view.View;

import com.melralin.AppLog;
import com.melralin.invite.InviteHelper;
import com.google.common.base.Optional;

final class ContactPinClickListener implements View.OnClickListener {
    final FileTransferBubble host;
    final Optional<String> contact;
    ContactPinClickListener(final FileTransferBubble host, final Optional<String> contact) {
        this.host = host;
        this.contact = contact;
    }
    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("ContactPin Clicked", FileTransferBubble.class);
        InviteHelper.inviteByPin((Activity) host.context, contact.get());
    }
}
