/*
 * Opens the screen an update notification points at once the list item and the list's membership
 * have both left MAYBE; GroupHelper.openUpdateTarget passes it to ConditionMonitor.watch as a
 * Condition. A comment post on a list the user is a member of opens the list comments. A change,
 * addition or completion on a loaded item that is not read-only opens the list items. Any other
 * settled combination finishes without opening anything.
 */
package com.melralin.util;

import android.content.Context;
import android.content.Intent;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.group.GroupList;
import com.melralin.group.GroupListItem;
import com.melralin.messaging.UpdateType;
import com.melralin.ui.activities.GroupListItemsActivity;
import com.melralin.ui.activities.GroupListsCommentActivity;

final class ListOpenTask implements Condition
{
    final String parentUri;
    final String listUri;
    final String groupUri;
    final UpdateType updateType;
    final Context context;

    ListOpenTask(final String requestId, final String targetUri, final String groupUri,
            final UpdateType updateType, final Context context)
    {
        // The requestId argument is stored as parentUri and used as the parent URI in the list
        // item lookup.
        this.parentUri = requestId;
        this.listUri = targetUri;
        this.groupUri = groupUri;
        this.updateType = updateType;
        this.context = context;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException
    {
        boolean done = false;
        final GroupListItem listItem = Alaskaki.getPresenceModel().getGroupListItem(parentUri, listUri);
        GroupList list = Alaskaki.getAppModels().groupService.getGroupList(listUri, groupUri);
        // Both lookups run on every check, and if either is still MAYBE the method returns false
        // and opens nothing yet.
        if (listItem.getState() != TriState.MAYBE && list.membership != TriState.MAYBE)
        {
            Intent intent;
            if (updateType == UpdateType.ListCommentPost && list.membership == TriState.YES)
            {
                intent = new Intent(context, GroupListsCommentActivity.class);
                intent.putExtra("listUri", listUri);
                intent.putExtra("groupUri", groupUri);
                context.startActivity(intent);
            }
            else if ((updateType == UpdateType.ListItemChange
                    || updateType == UpdateType.ListItemNew
                    || updateType == UpdateType.ListItemCompleted)
                    && listItem.getState() == TriState.YES && !listItem.readOnly)
            {
                intent = new Intent(context, GroupListItemsActivity.class);
                intent.putExtra("listUri", listUri);
                intent.putExtra("listName", list.name);
                intent.putExtra("groupUri", groupUri);
                context.startActivity(intent);
            }
            // Reached for every settled case, including ListItemDeleted and a NO membership, so
            // the condition ends even when no screen opens.
            done = true;
        }
        return done;
    }
}
