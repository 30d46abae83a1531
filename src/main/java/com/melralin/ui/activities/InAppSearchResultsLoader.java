/*
 * Lists the user's local channels as SyncTask rows for in-app search, looking up each channel's
 * ChannelInfo by uri. While the channel list is still pending, it returns an empty list instead of
 * waiting.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableListValue;
import com.melralin.d.lists.ListLoader;
import com.melralin.messaging.SyncTask;
import com.melralin.model.ChannelInfo;
import com.melralin.model.UriRef;
import com.melralin.model.UserDataModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class InAppSearchResultsLoader extends ListLoader<SyncTask> {
    InAppSearchResultsLoader(InAppSearchActivity activity) {
        this.activity = activity;
    }

    @Override // com.melralin.d.lists.ListLoader
    protected final List<SyncTask> compute() throws ObservableException {
        List<SyncTask> al_task = null;
        UserDataModel userData = Alaskaki.getAdsModel();
        ObservableListValue list = Alaskaki.getAdsModel().getLocalChannels();
        // isPending guards the get below. The pending case returns Collections.emptyList(), which
        // is immutable.
        if (!list.isPending()) {
            al_task = new ArrayList<SyncTask>();

            // The unchecked cast assumes the channel list holds UriRef entries, and the rows
            // follow that list's order.
            List<UriRef> list_ef = (List<UriRef>) list.get();
            for (UriRef uref_item : list_ef) {
                ChannelInfo channelInfo = userData.getChannelInfo(uref_item.uri);
                SyncTask synctask_ci = new SyncTask(channelInfo);
                al_task.add(synctask_ci);
            }
        } else {
            al_task = Collections.emptyList();
        }
        return al_task;
    }

    final InAppSearchActivity activity;
}
