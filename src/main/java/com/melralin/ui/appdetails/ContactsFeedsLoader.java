/*
 * Builds the Contacts feed list. It returns an empty list when the user id or registration id is
 * empty. Otherwise it appends status updates and hands them, with their missing flag, to
 * buildOutputList under DrawerFilter.CONTACTS.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.bali.ui.feed.FeedItem;
import com.melralin.bali.ui.main.drawer.DrawerFilter;
import com.melralin.d.lists.ListLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts feed: only contact items, with their own missing flag passed to buildOutputList.
 */
final class ContactsFeedsLoader extends ListLoader<FeedItem>
{
    final FeedsFragment fragment;

    ContactsFeedsLoader(FeedsFragment feedsFragment)
    {
        super();
        fragment = feedsFragment;
    }

    @Override
    protected final List<FeedItem> compute()
        throws ObservableException
    {
        Object result;
        String userId = Alaskaki.getAppModels().account.getUserId();
        String registrationId = Alaskaki.getAppModels().account.getRegistrationId();
        // Same account guard as the other feed loaders. An empty id skips addStatusUpdates and
        // buildOutputList.
        if (userId.isEmpty() || registrationId.isEmpty())
        {
            result = new ArrayList();
        } else
        {
            ArrayList items = new ArrayList();
            boolean missing = FeedsFragment.addStatusUpdates(items);
            result = FeedsFragment.buildOutputList(fragment, items, DrawerFilter.CONTACTS, missing);
        }
        return ((List) (result));
    }
}
