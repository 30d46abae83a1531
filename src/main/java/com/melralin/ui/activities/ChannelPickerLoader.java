/*
 * Computes the picker's channel list by resolving each watched URI through the session.
 */
package com.melralin.ui.activities;

import com.melralin.model.ChannelInfo;
import com.melralin.model.UriRef;
import com.melralin.d.lists.ListLoader;
import com.melralin.async.ObservableException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ChannelPickerLoader extends ListLoader
{

    final ChannelPickerActivity activity;

    ChannelPickerLoader(ChannelPickerActivity channelpickeractivity)
    {
        super();
        activity = channelpickeractivity;
    }

    protected final List compute()
        throws ObservableException
    {
        ArrayList arraylist = new ArrayList();
        // Each `UriRef` from `channelsWatcher` is resolved to a `ChannelInfo`; only channels with
        // `owned` set are kept, in the watcher's order.
        for(Iterator iterator = ((List)activity.channelsWatcher.get()).iterator(); iterator.hasNext();)
        {
            Object obj = activity.session.getChannel(((UriRef)iterator.next()).uri);
            if(((ChannelInfo) (obj)).owned)
                arraylist.add(obj);
        }

        return arraylist;
    }
}
