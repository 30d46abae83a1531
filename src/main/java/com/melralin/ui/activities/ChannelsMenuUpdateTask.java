/*
 * Keeps the drawer's channels entry in step with the channel access status from the service model.
 * Not-allowed and policy-blocked statuses remove the entry, and any other status adds it if it is
 * missing. The list gets its adapter again only when the items changed.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.bali.ui.main.drawer.DrawerAdapter;
import com.melralin.bali.ui.main.drawer.DrawerItem;
import com.melralin.bali.ui.main.drawer.DrawerItemKeys;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.ChannelAccessStatus;

final class ChannelsMenuUpdateTask extends ObservableMonitor
{
    final MainActivity activity;

    ChannelsMenuUpdateTask(MainActivity activity)
    {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException
    {
        ChannelAccessStatus accessStatus = Alaskaki.getAppModels().serviceModel.displayNameSource.get();
        boolean updated = false;

        DrawerAdapter adapter = (DrawerAdapter) activity.drawerItemsList.getAdapter();

        // add the items to the drawer if channels are allowed, remove if not allowed
        if (accessStatus == ChannelAccessStatus.STATUS_NOT_ALLOWED || accessStatus == ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY) {
            // remove items
            for (int i = adapter.items.size() - 1; i >= 0; i--) {
                // The scan runs from the end and stops at the first match, so at most one channels
                // entry is removed per evaluation.
                DrawerItem drawerItem = adapter.items.get(i);
                if (drawerItem.key == DrawerItemKeys.channels) {
                    adapter.items.remove(i);
                    updated = true;
                    break;
                }
            }
        } else {
            // check if items are not there
            boolean add = true;
            for (DrawerItem item : adapter.items) {
                if (item.key == DrawerItemKeys.channels) {
                    add = false;
                    break;
                }
            }

            if (add) {
                // The entry is inserted at index DrawerItemKeys.channels - 1, and the same value
                // is passed as its position. With channels equal to 3, for example, it would land
                // at index 2.
                adapter.items.add(DrawerItemKeys.channels - 1, new DrawerItem(adapter, DrawerItemKeys.channels - 1, DrawerItemKeys.channels, R.string.channels,
                        R.drawable.main_drawer_selector_channels));
                updated = true;
            }
        }


        if (updated) {
            // Setting the same adapter again makes the list rebind to the changed items.
            activity.drawerItemsList.setAdapter(adapter);
        }


    }
}
