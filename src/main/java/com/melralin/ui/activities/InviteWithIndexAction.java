/*
 * Menu action that queues an invite task for the group with the given id. It passes the group's
 * name, the activity's current inviteIndexState value, its maxMembers limit and the
 * user-selectable flag from ProtectionUtils.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.group.Group;
import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;
import com.melralin.util.ProtectionUtils;

final class InviteWithIndexAction implements MenuAction {

    final GroupConversationActivity activity;
    final String conversationId;

    InviteWithIndexAction(GroupConversationActivity activity, String conversationId) {
      this.activity = activity;
      this.conversationId = conversationId;
    }

    @Override
    public final void execute() {
      Group group = Alaskaki.getPresenceModel().getGroup(conversationId);
      // All values are read when execute runs, so a later change to inviteIndexState is picked up.
      InviteHelper.queueInviteTask(activity, conversationId, group.name,
          activity.inviteIndexState.get2(),
          activity.maxMembers,
          ProtectionUtils.isUserSelectable(group));
    }
  }
