/*
 * Fills the profile-name editor from the source that matches the activity's edit type: a
 * conversation for MPC, a group for GROUP, and otherwise the contact from contactSource. Each
 * branch returns without touching the screen until its source reports TriState.YES. It then sets
 * hints, the avatar and the description, keeps the full name in pendingName, and shows a copy cut
 * to a per-type length limit. The shared tail writes the name and any description into the fields
 * and puts the cursor at the end.
 */
package com.melralin.ui.activities;

import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.group.Group;
import com.melralin.model.Contact2;
import com.melralin.model.Conversation;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

final class ProfileNameLoadTask extends ObservableMonitor {

    final EditProfileNameActivity activity;

    ProfileNameLoadTask(final EditProfileNameActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        String name;
        if (activity.editType == GroupRole.MPC) {
            Conversation conversation = Alaskaki.getStore().getConversation(activity.userUri);
            // A conversation not in state YES leaves every field as it is.
            if (conversation.triState != TriState.YES) {
                return;
            }
            if (activity.chatIconTextView != null) {
                activity.chatIconTextView.setText(
                        String.valueOf(conversation.participants.size()));
            }
            activity.displayNameEdit.setHint(R.string.team_care_chat_subject);
            name = conversation.subject;
            // pendingName keeps the full subject while the field shows at most 128 characters; for
            // example, a 150-character subject displays only its first 128.
            activity.pendingName = name;
            if (name.length() > 128) {
                name = name.substring(0, 128);
            }
        } else if (activity.editType == GroupRole.GROUP) {
            final Group  group = Alaskaki.getAppModels().groupStore
                    .getGroup(activity.groupUri);
            if (group.triState != TriState.YES) {
                return;
            }
            name = group.subject;
            activity.pendingName = group.subject;
            activity.originalDescription = group.description;
            activity.displayNameEdit.setHint(R.string.groupsDefaultName);
            activity.descriptionEdit.setHint(R.string.groups_description);
            if (activity.avatarView != null) {
                activity.avatarView.setContent(group);
            }
            // Group names are cut at 20 characters, and contact names further down at 64.
            if (name.length() > 20) {
                name = name.substring(0, 20);
            }
        } else {
            final Contact2 contact = activity.contactSource.get();
            if (contact.status != TriState.YES) {
                return;
            }
            if (activity.avatarView != null) {
                activity.avatarView.setContent(contact);
            }
            name = MessageTextHelper.getDisplayName(contact);
            // For contacts, pendingName takes the raw displayName, while the field shows the name
            // from MessageTextHelper.getDisplayName.
            activity.pendingName = contact.displayName;
            activity.displayNameEdit.setHint(R.string.display_name);
            // Only the owner's own profile gets the status hint and uses the current user's
            // personal message as its description.
            if (activity.editType == GroupRole.OWNER) {
                activity.descriptionEdit.setHint(R.string.title_activity_change_status);
                activity.originalDescription = Alaskaki.getStore().getCurrentUser().personalMessage;
            }
            if (name.length() > 64) {
                name = name.substring(0, 64);
            }
        }

        activity.displayNameEdit.setText(name);
        // The description is written only when it is non-empty, so an empty one leaves the field's
        // current content in place.
        if (!TextUtils.isEmpty(activity.originalDescription) && activity.descriptionEdit != null) {
            activity.descriptionEdit.setText(activity.originalDescription);
        }
        // Uses the possibly shortened name's length, so the cursor lands at the end of the shown
        // text.
        activity.displayNameEdit.setSelection(name.length());
    }
}
