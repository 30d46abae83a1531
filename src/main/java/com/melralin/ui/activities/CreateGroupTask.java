/*
 * Finishes creating a group chat once everything it needs is known. It gathers invitees from the
 * member list and from contacts whose existence is settled, waits for the group uri that
 * ListAddHandler2 stores in the activity's searchQuery, and then sends the invites. After sending,
 * it starts resolving the group name, hands the result to GroupCreatedCallback and closes the
 * activity. checkDone returns false while anything is still unknown and true once the invites are
 * out.
 */
package com.melralin.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.group.Group;
import com.melralin.invite.InviteHelper;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.model.Contact2;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;

final class CreateGroupTask extends ConditionMonitor {
    final StartGroupChatActivity activity;
    private List<String> contacts;
    private List<String> members;

    public CreateGroupTask(StartGroupChatActivity activity, List<String> members, List<String> contacts) {
        this.activity = activity;
        this.members = members;
        this.contacts = contacts;
    }

    @Override
    protected boolean checkDone() throws ObservableException {
        // Collect invitees
        List<String> invites = new ArrayList<>();
        if (members != null) {
            invites.addAll(members);
        }

        // Check if all group members are available yet
        boolean waitingForMembers = false;
        // Contacts whose existence is MAYBE hold back the whole step, and NO ones are dropped; for
        // example, with contacts a (YES) and b (MAYBE) nothing is sent and checkDone returns
        // false.
        if (contacts != null) {
            for (String pin : contacts) {
                Contact2 contact = Alaskaki.getAdsModel().getContact(pin);
                if (contact.exists == TriState.MAYBE) {
                    waitingForMembers = true;
                } else if (contact.exists == TriState.YES) {
                    invites.add(MessageTextHelper.getFirstRecipient(contact));
                }
            }
        }

        // Invite users after group PIN is available
        boolean complete = false;
        if (!waitingForMembers) {
            String uri = activity.searchQuery.get();
            if (!TextUtils.isEmpty(uri)) {
                Group group = Alaskaki.getPresenceModel().getGroup(uri);
                // Proceeds once the group's existence is no longer MAYBE, reading its pin for the
                // invites.
                if (group.exists != TriState.MAYBE) {
                    String pin = group.pin;

                    // Invite users to group
                    InviteHelper helper = InviteHelper.getInstance((Context) activity);
                    // Invites are sent before the name lookup starts. The callback below is
                    // attached with directExecutor, so it runs on the thread that completes the
                    // name future, or at once if the future is already done.
                    helper.sendPinInvites(uri, pin, invites);

                    // Resolve group name
                    ListenableFuture<String> futureGroupId = GroupHelper.resolveGroupNameAsync(uri);

                    // Attach callback to open the group chat once the ID is available
                    futureGroupId.addListener(new GroupCreatedCallback(this, futureGroupId, uri), MoreExecutors.directExecutor());

                    // Close activity now that group is created
                    activity.finish();
                    complete = true;
                }
            }
        }

        return complete;
    }
}
