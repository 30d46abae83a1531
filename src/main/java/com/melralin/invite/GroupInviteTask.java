/*
 * Condition that sends a group invite to a user found by a scanned PIN, once that PIN has been
 * looked up. isSatisfied returns false until the lookup has a YES or NO verdict. After that it
 * asks for the user's contact-invitation blocked entries to be removed, sends a member invite for
 * the group URI with the full scan result as the auto-accept hash, shows a toast and returns true.
 * InviteHelper.handleBarcodeResult builds it and hands it to ConditionMonitor.
 */
package com.melralin.invite;

import com.melralin.Alaskaki;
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

final class GroupInviteTask implements Condition {
    final InviteHelper owner;
    final String pin;
    final String groupUri;
    final String groupName;
    /**
     * The whole scanned string, not just the PIN; it becomes the invite's auto-accept hash.
     */
    final String scanResult;

    GroupInviteTask(InviteHelper inviteHelper, String pin, String groupUri, String groupName, String scanResult) {
        this.owner = inviteHelper;
        this.pin = pin;
        this.groupUri = groupUri;
        this.groupName = groupName;
        this.scanResult = scanResult;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        UserDataModel userDataModel = Alaskaki.getAdsModel();
        List<String> contactsToBlock = new ArrayList<>();
        PinMessage pinMsg = userDataModel.lookupPin(this.pin);
        // Not resolved yet; wait for the next change
        if (pinMsg.verdict == TriState.MAYBE) {
            return false;
        }
        // A NO verdict also gets past the check above. The user's URI is added once for each
        // matching pending entry, so the list can hold the same URI more than once.
        for (ActivityEntry activityEntry : (List<ActivityEntry>) (List) this.owner.pendingContacts.get2()) {
            if (activityEntry.userUri.equals(pinMsg.userUri)) {
                contactsToBlock.add(pinMsg.userUri);
            }
        }
        InviteHelper.blockContacts(contactsToBlock, ActivityType.ContactInvitation);
        ((GroupService) InviteHelper.appServices.settings).send(GroupsSupport.createMemberInvite(this.groupUri, "bbmpim://user/pin/" + this.pin).withMessage(this.owner.buildInviteMessage(this.groupName)).withAutoAcceptHash(this.scanResult));
        CommonUtils.showToast(this.owner.context, this.owner.context.getResources().getString(R.string.invitation_sent));
        return true;
    }
}
