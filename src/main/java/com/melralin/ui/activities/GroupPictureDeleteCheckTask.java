/*
 * As a ConditionMonitor, checkDone reports the condition met only once the picture's group is
 * known to exist, and in that same call it performs the delete step. Admins get a dialog that can
 * also remove the picture remotely, while others delete straight away.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ConditionMonitor;
import com.melralin.group.Group;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;

final class GroupPictureDeleteCheckTask extends ConditionMonitor {
    final GroupPictureCommentsActivity activity;
    
    GroupPictureDeleteCheckTask(GroupPictureCommentsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected final boolean checkDone() {
        // While the group is not TriState.YES nothing is deleted and false is returned.
        boolean condition = false;
        Group group =
            Alaskaki.getAppModels().groups.getGroup(activity.groupUri);
        
        if (group.exists == TriState.YES) {
            // Admins are asked whether the picture is also removed remotely
            if (group.isAdmin &&
                activity.deleteVisibility.get2()) {
                GroupHelper.createDeleteGroupPictureDialog(
                    activity,
                    new DeleteConfirmListener(this));
            } else if (activity.deleteVisibility.get2()) {
                // Non-admins get no dialog and always delete the local copy only.
                activity.deletePicture(true);
            }
            // The check counts as done even when deleteVisibility is false and nothing is deleted.
            condition = true;
        }
        return condition;
    }
}
