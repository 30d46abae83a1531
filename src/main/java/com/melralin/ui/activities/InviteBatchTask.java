/*
 * Sends PIN invites for a batch of users once the data they need has loaded, as a ConditionMonitor
 * that reports done only when every user has been handled. Users are processed in list order: each
 * needs loaded presence, and every listed contact must be loaded before that user's invites go to
 * each contact's first recipient and to each email address. A handled user is removed from the
 * list, so a later call resumes with the users still waiting.
 */
package com.melralin.ui.activities;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.invite.InviteHelper;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.ConditionMonitor;
import com.melralin.group.Contact;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;

final class InviteBatchTask extends ConditionMonitor {

    final MainActivity activity;
    private final InviteHelper inviter;
    /**
     * Same list object the caller passed in; checkDone removes entries from it, so the caller sees
     * it shrink as users are handled. It must not be null.
     */
    private final ArrayList<String> userIds;
    private final ArrayList<String> contactIds;
    private final ArrayList<String> emailAddresses;

    public InviteBatchTask(MainActivity activity, ArrayList userIds, ArrayList contactIds, ArrayList emailAddresses) {
        this.activity = activity;
        this.userIds = userIds;
        this.contactIds = contactIds;
        this.emailAddresses = emailAddresses;

        Context appContext = activity.getApplicationContext();
        inviter = InviteHelper.getInstance(appContext);
    }

    @Override
    protected final boolean checkDone() {
        boolean done = true;
        Iterator<String> userId = userIds.iterator();
        while (userId.hasNext()) {
            String s = userId.next();
            Contact presence = Alaskaki.getPresenceModel().getPresenceInfo(s);
            // Stops at the first user whose presence is not YES; that user and all later ones stay
            // listed for the next call.
            if (presence.status != TriState.YES) {
                done = false;
                break;
            }

            if (contactIds != null && contactIds.size() > 0) {
                for (String contactId : contactIds) {
                    Contact2 contact = Alaskaki.getAdsModel().getUser(contactId);
                    // Any unloaded contact ends the call before this user's invites go out, so the
                    // user stays listed and is retried in full later.
                    if (contact.status != TriState.YES) {
                        return false;
                    }
                }
                for (String contactId : contactIds) {
                    Contact2 contact = Alaskaki.getAdsModel().getUser(contactId);
                    String phone = MessageTextHelper
                            .getFirstRecipient(contact);
                    inviter.sendPinInvite(presence.displayName,
                            presence.pin, phone);
                }
            }

            if (emailAddresses != null && emailAddresses.size() > 0) {
                for(String email: emailAddresses) {
                    inviter.sendPinInvite(presence.displayName,
                            presence.pin, email);
                }
            }
            // Example: userIds [a, b] with a loaded and b not: a's invites are sent and a is
            // removed, then b breaks the loop, giving false with [b] left.
            userId.remove();
        }
        return done;
    }
}
