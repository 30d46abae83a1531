/*
 * Menu action that starts barcode capture for the group given by groupId, with
 * GroupConversationActivity as the caller and 10022 as the request code.
 */
package com.melralin.ui.activities;

import com.melralin.invite.InviteHelper;
import com.melralin.ui.dateofbirth.MenuAction;

final class GroupConversationInviteListener implements MenuAction {
    final GroupConversationActivity activity;
    final String groupId;

    GroupConversationInviteListener(GroupConversationActivity groupconversationactivity, String s) {
        super();
        activity = groupconversationactivity;
        groupId = s;
    }

    @Override
    public final void execute() {
        InviteHelper.startBarcodeCapture(activity, 10022, groupId);
    }
}
