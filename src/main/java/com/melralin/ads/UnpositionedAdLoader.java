/*
 * Collects the client ads at ordering index 0 that carry an ad object. For POST mediators they
 * come from the conversation model's clientAds, and from positionedClientAds otherwise. compute
 * builds a new list on each run, empty when nothing matches.
 */
package com.melralin.ads;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListLoader;

import java.util.ArrayList;
import java.util.List;

final class UnpositionedAdLoader extends ListLoader<ChatListAd> {

    final AdRequestMediator mediator;

    UnpositionedAdLoader(AdRequestMediator mediator) {
        super();
        this.mediator = mediator;
    }

    @Override
    protected final List<ChatListAd> compute() throws ObservableException {
        ArrayList<ChatListAd> ads = new ArrayList<>();
        for (ChatListAd cad : (mediator.requestType == AdRequestType.POST
                ? Alaskaki.getConversationModel().clientAds
                : Alaskaki.getConversationModel().positionedClientAds).getItems()) {
            if (cad.orderingIndex == 0 && cad.adObject != null) {
                ads.add(cad);
            }
        }
        AppLog.logDebug("ClientAd unpositioned list is " + ads.size());
        return ads;
    }

}
