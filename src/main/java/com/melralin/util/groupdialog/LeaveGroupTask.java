/*
 * Waits for the chosen new admin's contact to reach status YES, then makes that contact admin,
 * leaves the group, and starts the member check.
 */
package com.melralin.util.groupdialog;

import com.melralin.async.ConditionMonitor;
import com.melralin.group.Contact;
import com.melralin.group.GroupService;
import com.melralin.group.GroupsSupport;
import com.melralin.util.TriState;

final class LeaveGroupTask extends ConditionMonitor {

    LeaveGroupTask(LeaveGroupDialog dialog) {
        super();
        this.owner = dialog;
    }

    final LeaveGroupDialog owner;

    @Override
    protected boolean checkDone() {
        // Requires owner.newAdmin to be non-null.
        final Contact c = owner.service.getContact(owner.newAdmin.uri);

        // makeAdmin is sent before leaveGroup so that the promotion is requested while this user
        // is still in the group.
        if(c.status == TriState.YES) {
            ((GroupService) owner.service).send(GroupsSupport.makeAdmin(c.uri, owner.group.uri));
            ((GroupService) owner.service).send(GroupsSupport.leaveGroup(owner.group.uri));
            owner.checkTask.start();
            return true;
        }
        return false;
    }
}
