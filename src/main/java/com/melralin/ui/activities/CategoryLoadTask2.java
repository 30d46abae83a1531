/*
 * Builds the category names for the invite screen's category adapter from the observable category
 * list, and does nothing at all for group invites. Once the list has loaded, it rebuilds the
 * activity's name-to-category map, puts the default category first under a localized label,
 * replaces the adapter items and resets an out-of-range selection. It then restarts the pin
 * watcher if that watcher is running, whether or not the list had loaded.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.async.ObservableListValue;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ContactCategory;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Loads the category list into the adapter
 *
 **/
final class CategoryLoadTask2
    extends ObservableMonitor
{
    /**
     * The parent activity
     */
    final InviteActivity activity;

    CategoryLoadTask2(final InviteActivity localInviteActivity)
    {
        super((byte) 0);
        activity = localInviteActivity;
    }

    /*
     *  (non-Javadoc)
     * @see com.melralin.async.ObservableMonitor#evaluate()
     */
    @Override
    protected final void evaluate() 
    {
        if (!activity.isGroupInvite)
        {
            final ArrayList<String> localArrayList = new ArrayList<String>();
            final ObservableListValue observablelistvalue = activity.getCategories();
            // While the list is pending, the map and the adapter keep their previous contents.
            if (!observablelistvalue.isPending())
            {
                activity.contactsCache.clear();
                // optInt yields 0 when "value" is absent, so a category with id 0 is then taken as
                // the default.
                final long j = activity.appComponent.dataModel.getSetting("defaultCategory").json.optInt("value");
                for (final Iterator iterator = ((java.util.List) observablelistvalue.get()).iterator(); iterator.hasNext();)
                {
                    final ContactCategory localObject3 = (ContactCategory)iterator.next();
                    if (localObject3.id == j)
                    {
                        // The default category is inserted at index 0, so with [A id 5, B id 2]
                        // and default 2 the list becomes [label, A].
                        activity.contactsCache.put(activity.getString(R.string.outer_circle_category_bbm_contacts), localObject3);
                        localArrayList.add(0, activity.getString(R.string.outer_circle_category_bbm_contacts));
                    } else
                    {
                        // Two categories with the same name share one map key and the later one
                        // wins, but both names are listed.
                        activity.contactsCache.put(localObject3.name, localObject3);
                        localArrayList.add(localObject3.name);
                    }
                }
                activity.categoryAdapter.replaceItems(localArrayList);
                // The new list may be shorter: a selection of 4 with 3 items, or any negative
                // selection, becomes 0.
                if (activity.categoryAdapter.selectedPosition < 0 || activity.categoryAdapter.selectedPosition >= activity.categoryAdapter.getCount())
                {
                    activity.categoryAdapter.selectedPosition = 0;
                }
            }
            if (activity.pinWatcher.running)
                activity.pinWatcher.start();
        }
    }


}
