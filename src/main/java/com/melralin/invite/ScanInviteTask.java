/*
 * Condition that sends a group invite to the PIN held in a scan result intent, once that PIN has
 * been looked up. The PIN is taken from indexes 4–11 of the SCAN_RESULT extra, which must be
 * non-empty and at least 28 characters long. Otherwise the content is logged and isSatisfied
 * returns true, so only an unresolved lookup returns false. Once resolved, it clears the user's
 * contact-invitation blocked entries that match the owner's pendingContacts. It then sends a
 * member invite using the owner's senderMessage as the group argument, with senderName formatted
 * into the message and the whole scan as the auto-accept hash.
 */
package com.melralin.invite;

import android.content.Intent;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.model.ActivityEntry;
import com.melralin.model.ActivityType;
import com.melralin.model.PinMessage;
import com.melralin.model.UserDataModel;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic scan invite task.
 */
public final class ScanInviteTask implements Condition {
    final InviteHelper owner;
    final Intent scanIntent;

    public ScanInviteTask(InviteHelper inviteHelper, Intent scanIntent) {
        this.owner = inviteHelper;
        this.scanIntent = scanIntent;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        UserDataModel userDataModel = Alaskaki.getAdsModel();
        String uri = this.scanIntent.getStringExtra("SCAN_RESULT");
        if (!TextUtils.isEmpty(uri) && uri.length() >= 28) {
            // Example: in a 28-character result the PIN is the 8 characters at indexes 4 to 11;
            // the other 20 characters are used only as part of the auto-accept hash.
            String pin = uri.substring(4, 12);
            List<String> contactsToBlock = new ArrayList<>();
            PinMessage pinMsg = userDataModel.lookupPin(pin);
            // Not resolved yet; wait for the next change
            if (pinMsg.verdict == TriState.MAYBE) {
                return false;
            }
            for (ActivityEntry entry : (List<ActivityEntry>) (List) this.owner.pendingContacts.get2()) {
                if (entry.userUri.equals(pinMsg.userUri)) {
                    contactsToBlock.add(pinMsg.userUri);
                }
            }
            InviteHelper.blockContacts(contactsToBlock, ActivityType.ContactInvitation);
            ((GroupService) InviteHelper.appServices.settings).send(GroupsSupport.createMemberInvite(this.owner.senderMessage, "bbmpim://user/pin/" + pin).withMessage(this.owner.buildInviteMessage(this.owner.senderName)).withAutoAcceptHash(uri));
            CommonUtils.showToast(this.owner.context, this.owner.context.getResources().getString(R.string.invitation_sent));
        } else {
            BbmLog.logError("Unexpected QR content %s", uri);
        }
        return true;
    }
}
