/*
 * Routes a click on a navigation drawer entry to its destination. The clicked item's key is mapped
 * through DrawerSwitchMap.cases to a case number. That number picks an activity to launch, a call
 * on MainActivity, or a barcode capture.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.melralin.Alaskaki;
import com.melralin.bali.ui.channels.ChannelsMainActivity;
import com.melralin.bali.ui.main.drawer.DrawerItem;
import com.melralin.invite.InviteHelper;
import com.melralin.invite.InvitesActivity;
import com.brata.Agreemant2;
import com.teltavel.wall.MainBackgroundPickerActivity;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;

    DrawerItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, View view, final int position, long id)
    {
        // A null parent, a missing adapter, or an item that is not a DrawerItem leaves the click
        // with no effect.
        if (parent != null)
        {
            if (parent.getAdapter() != null)
            {
                final Object item = parent.getAdapter().getItem(position);
                if (item instanceof DrawerItem)
                {
                    final DrawerItem drawerItem = (DrawerItem) item;
                    // The array is indexed by key - 1, so a key of 1 reads the first slot. A case
                    // number outside 1 to 8 matches no branch, and the click does nothing.
                    switch (DrawerSwitchMap.cases[drawerItem.key - 1])
                    {
                        case 1:
                            // Only the invites and channels destinations cancel the session
                            // monitor before launching; the other launches leave it running.
                            activity.cancelSessionMonitor();
                            activity.launchActivity(InvitesActivity.class);
                            break;
                        case 2:
                            activity.cancelSessionMonitor();
                            activity.launchActivity(ChannelsMainActivity.class);
                            break;
                        case 3:
                            activity.launchActivity(SettingsCategoriesActivity.class);
                            break;
                        case 4:
                            MainActivity.access$4500(activity);
                            break;
                        case 5:
                            activity.launchActivity(ViewProfileActivity.class);
                            break;
                        case 6:
                            activity.launchActivity(Agreemant2.class);
                            break;
                        case 7:
                            // The capture starts with request code 1000 and the current user's
                            // URI, the same call that InviteSmsCallback makes.
                            InviteHelper.startBarcodeCapture(activity, 1000,
                                    Alaskaki.getAdsModel().getCurrentUserUri());
                            break;
                        case 8:
                            activity.launchActivity(MainBackgroundPickerActivity.class);
                            break;
                    }
                }
            }
        }
    }
}
