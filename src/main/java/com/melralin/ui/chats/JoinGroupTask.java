/*
 * Condition that waits until the group list's existence is known and then acts once, opening the
 * list's comments when it exists or showing a snackbar saying it was deleted.
 */
package com.melralin.ui.chats;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.CommonUtils;
import com.melralin.util.GroupHelper;
import com.melralin.util.TriState;

final class JoinGroupTask implements Condition {
    final JoinGroupClickListener parent;

    JoinGroupTask(JoinGroupClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        TriState decision = Alaskaki.getAppModels().groups.getGroupListField(this.parent.item.listId, this.parent.groupId);
        switch (decision) {
            // MAYBE returns false, so the condition is not yet met; NO and YES both return true
            // after their single action.
            case MAYBE:
                return false;
            case NO:
                CommonUtils.showSnackbarNow(this.parent.owner.activity, this.parent.context.getString(R.string.update_list_group_list_was_deleted), 0);
                break;
            case YES:
                GroupHelper.openListComments(this.parent.context, this.parent.groupId, this.parent.item.listId);
                break;
        }
        return true;
    }
}
