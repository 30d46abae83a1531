/*
 * Posts the alert with the group-invitation title and the "click to view" text; creating the
 * object shows it at once.
 */
package com.briroto.android.notify;

import com.briroto.android.api.Strings;

final class GroupInvitationNotification extends AlertNotification
{
    final NotificationController controller5;

    GroupInvitationNotification(NotificationController controller)
    {
        super(controller, controller.service.getString(Strings.group_invitation_was_received), controller.service.getString(Strings.click_to_view));
        controller5 = controller;
    }
}
