/*
 * List loader whose compute merges the model's bots and pending bots into one new list, with the
 * bots first.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableListValue;
import com.melralin.model.BotInfo;
import com.melralin.d.lists.ListLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class OpenInBbmPendingLoader extends ListLoader<BotInfo> {
    final OpenInBbmActivity activity;

    OpenInBbmPendingLoader(OpenInBbmActivity openInBbmActivity) {
        super();
        this.activity = openInBbmActivity;
    }

    @Override
    protected final List<BotInfo> compute() {
        ObservableListValue bots = Alaskaki.getAdsModel().getBots();
        ObservableListValue pendingBots = Alaskaki.getAdsModel().getPendingBots();
        List arrayList = new ArrayList();
        // Until both lists have loaded, an empty list is returned rather than a partial one;
        // copying into a new ArrayList keeps addAll from changing the model's own list.
        if (!(bots.isPending() || pendingBots.isPending())) {
            arrayList = new ArrayList((Collection) bots.get());
            arrayList.addAll((Collection) pendingBots.get());
        }
        return arrayList;
    }
}
