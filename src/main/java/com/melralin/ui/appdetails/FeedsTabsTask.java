/*
 * Chooses the feeds toolbar layout from channel access status. When channels are not allowed or
 * blocked by policy, it shows a plain title and forces the ALL filter. Otherwise it builds a
 * three-entry All, Contacts, Channels spinner.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.bali.ui.main.drawer.DrawerFilter;
import com.melralin.bali.ui.main.drawer.LabeledValue;
import com.melralin.util.ChannelAccessStatus;

import java.util.ArrayList;

final class FeedsTabsTask extends ObservableMonitor
{
    final FeedsFragment fragment;

    FeedsTabsTask(FeedsFragment feedsFragment)
    {
        super((byte)0);
        fragment = feedsFragment;
    }

    @Override
    protected final void evaluate()
        throws ObservableException
    {
        ChannelAccessStatus channelaccessstatus = Alaskaki.getAdsModel().getChannelAccessStatus();
        // Without channel access no spinner is built, so only the ALL filter is reachable.
        if (channelaccessstatus == ChannelAccessStatus.STATUS_NOT_ALLOWED || channelaccessstatus == ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY)
        {
            fragment.setToolbarTitle(fragment.getResources().getString(R.string.nav_feeds));
            FeedsFragment.applyFilter(fragment, DrawerFilter.ALL);
            return;
        } else
        {
            FeedsFragment feedsfragment = fragment;
            ArrayList arraylist = new ArrayList();
            // Entries are given positions 0 to 2.
            arraylist.add(new LabeledValue(0, DrawerFilter.ALL, R.string.update_all));
            arraylist.add(new LabeledValue(1, DrawerFilter.CONTACTS, R.string.update_contacts));
            arraylist.add(new LabeledValue(2, DrawerFilter.CHANNELS, R.string.update_channels));
            // updateType's ordinal is the index of the initially selected spinner entry.
            FeedsFragment.setupToolbarSpinner(feedsfragment, arraylist, fragment.updateType.ordinal(), fragment.getResources().getString(R.string.nav_feeds));
            return;
        }
    }
}
