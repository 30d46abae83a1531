/*
 * Decides how to open a chat for a directory contact once its pin lookup settles. isSatisfied
 * returns false while the pin verdict or the matched contact record is still MAYBE, and otherwise
 * launches a chat and returns true. A pin that resolves to an existing contact gets a direct chat
 * by user uri; every other settled case sends a chat request by pin.
 */
package com.melralin.util.directory;

import android.content.Context;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.model.PinMessage;
import com.melralin.util.ChatLauncher;
import com.melralin.util.TriState;

public final class DirectoryInviteTask implements Condition {

    final DirectoryContact contact;
    final Context context;

    public DirectoryInviteTask(final DirectoryContact contact, final Context context) {

        this.contact = contact;
        this.context = context;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {

        final PinMessage result = Alaskaki.getAdsModel().getPinMessage(contact.pin);

        // MAYBE means not yet known; returning false leaves the condition unsatisfied and launches
        // nothing.
        if (result.verdict == TriState.MAYBE) {
            return false;
        }

        if (result.verdict == TriState.YES) {

            final Contact2 record = Alaskaki.getAdsModel()
                    .getContactRecord(result.userUri);

            if (record.status == TriState.MAYBE) {
                return false;
            }

            if (record.status == TriState.YES && record.isContact) {

                ChatLauncher.startChatWithUser(context, result.userUri);
                return true;
            }
        }

        // Reached for any verdict other than YES or MAYBE, or when the pin resolved to someone who
        // is not a contact.
        ChatLauncher.requestChatWithPinUser(context, contact.pin,
                contact.regId, null, null, null, true,
                contact.getFullName(), 0);

        return true;
    }
}
