/*
 * Menu action that opens the group invite flow for the given conversation id. It passes the
 * group's name and whether ProtectionUtils marks the group as user-selectable.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.group.Group;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.ProtectionUtils;

final class InviteToGroupAction implements MenuAction {

    final GroupConversationActivity activity;
    final String conversationId;

    InviteToGroupAction(GroupConversationActivity activity, String conversationId) {
      this.activity = activity;
      this.conversationId = conversationId;
    }

    @Override
    public final void execute() {
      // The id is used as a group uri, and the group is read when execute runs, not when the
      // action is built.
      Group group = Alaskaki.getPresenceModel().getGroup(conversationId);
      InviteHelper.openGroupInvite(activity, conversationId, group.name,
          ProtectionUtils.isUserSelectable(group));
    }
  }
