package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Observable;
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
        Observable bots = Alaskaki.getAdsModel().getBots();
        Observable pendingBots = Alaskaki.getAdsModel().getPendingBots();
        List arrayList = new ArrayList();
        if (!(bots.isPending() || pendingBots.isPending())) {
            arrayList = new ArrayList((Collection) bots.get());
            arrayList.addAll((Collection) pendingBots.get());
        }
        return arrayList;
    }
}
