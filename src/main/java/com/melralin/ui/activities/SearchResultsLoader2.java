/*
 * Gives a ListLoader one SyncTask per group in the presence model's group list, in list order.
 * While the group list is still pending, it returns an empty list instead of waiting for it.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.group.Group;
import com.melralin.messaging.SyncTask;
import com.melralin.d.lists.ListLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class SearchResultsLoader2 extends ListLoader<SyncTask>
{
    final InAppSearchActivity activity;

    SearchResultsLoader2(InAppSearchActivity inappsearchactivity)
    {
        super();
        activity = inappsearchactivity;
    }


    /* (non-Javadoc)
     * @see com.melralin.d.lists.ListLoader#compute()
     */
    @Override
    protected final List<SyncTask> compute() throws ObservableException
    {
        ObservableListValue observablelistvalue = Alaskaki.getPresenceModel().getGroupList();
        if (!observablelistvalue.isPending())
        {
            ArrayList arraylist = new ArrayList();
            SyncTask syncinvitegrouptask;
            // The loop's update clause appends the task built in the body, so each group is
            // wrapped and added exactly once per iteration.
            for (Iterator iterator = ((List) observablelistvalue.get()).iterator(); iterator.hasNext(); arraylist.add(syncinvitegrouptask))
            {
                Group group = (Group)iterator.next();
                syncinvitegrouptask = new SyncTask(group);
            }

            return arraylist;
        } else
        {
            // Collections.EMPTY_LIST cannot be modified, unlike the ArrayList returned once
            // loaded, so callers must not change the result.
            return Collections.EMPTY_LIST;
        }
    }
}
