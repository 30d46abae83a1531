/*
 * Positive-button handler of the stale-contact reinvite dialog. It logs the tap, then offers
 * invite options built from the mapped local contact's emails and addresses, or falls back to a
 * plain shared invite.
 */
package com.melralin.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.iceberg.LocalContact;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.activities.ConversationActivity;

final class ReinviteDialogClickListener implements DialogInterface.OnClickListener {
    final ContactStatusActionBar owner;
    final LocalContact contact;
    final Activity activity;

    ReinviteDialogClickListener(ContactStatusActionBar owner, LocalContact contact, Activity activity) {
        this.owner = owner;
        this.contact = contact;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BbmLog.logGesture("right button clicked", ConversationActivity.class);

        String[] emailList = null;
        // The options screen is used only when a contact exists and has addresses; its emails are
        // passed along as an array.
        if (contact != null && contact.hasAddresses()) {
            emailList = contact.emails.toArray(new String[contact.emails.size()]);
            InviteHelper.getInstance(Alaskaki.getInstance())
                    .showInviteOptions(activity, false, false, false, emailList, contact.addresses);
        } else {
            // With no contact, the shared invite gets an empty email array rather than null.
            if (contact == null) {
                emailList = new String[0];
            } else {
                emailList = contact.emails.toArray(new String[contact.emails.size()]);
            }
            InviteHelper.shareInvite(activity, emailList);
        }
        // The dialog is dismissed after either invite path.
        dialog.dismiss();
    }
}
