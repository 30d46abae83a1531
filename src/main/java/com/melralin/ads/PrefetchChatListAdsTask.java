/*
 * Clears out stale chat-list ads in the background before a prefetch request. It sends a
 * ClearExpiredAdsEvent to the repository, then picks out client ads whose render time has expired,
 * deletes their images and removes them from clientAds. onPostExecute then calls
 * requestChatListAds(true) if chat-list ads are enabled, and otherwise only logs.
 */
package com.melralin.ads;

import android.os.AsyncTask;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

import java.util.ArrayList;

final class PrefetchChatListAdsTask extends AsyncTask<Object, Object, Object> {
    final ChatListAdsManager owner;

    @Override
    protected final Object doInBackground(Object[] objects) {
        ((AdRepository) Alaskaki.getAdsController()).sendEvent(new ClearExpiredAdsEvent());
        AdsModel adsModel = Alaskaki.getAdsController();
        ArrayList<ChatListAd> expiredAds = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (ChatListAd chatListAd : adsModel.clientAds.getItems()) {
            // 86400000 ms is 24 hours, measured from renderedTime. An ad not yet rendered
            // (renderedTime 0) is kept.
            if (chatListAd.renderedTime != 0 && chatListAd.renderedTime + 86400000L <= now) {
                expiredAds.add(chatListAd);
            }
        }
        // Removal runs as a second pass, after the loop over clientAds.getItems() has finished.
        for (ChatListAd chatListAd2 : expiredAds) {
            Object adObject = chatListAd2.adObject;
            if (chatListAd2.adObject instanceof com.facebook.ads.s) {
                com.facebook.ads.s ad = (com.facebook.ads.s) chatListAd2.adObject;
                ad.d = null;
                ad.h = null;
                ad.a();
            }
            // Images are deleted before the ad leaves clientAds.
            AdsModel.deleteAdImages(chatListAd2);
            adsModel.clientAds.remove(chatListAd2);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        if (isCancelled()) {
            BbmLog.logDebug("Request ChatList Ads - not going to request batch of chatList ads.The PrefetchChatListAdsAsyncTask has been canceled");
        } else if (Alaskaki.getAdsController().isChatListEnabled()) {
            this.owner.requestChatListAds(true);
        } else {
            BbmLog.logDebug("Refresh ChatList ads - refresh ads chat list. The chat list ads are not enabled. Not going to request ChatListAds");
        }
    }

    private PrefetchChatListAdsTask(ChatListAdsManager owner2) {
        this.owner = owner2;
    }

    PrefetchChatListAdsTask(ChatListAdsManager owner2, byte b) {
        this(owner2);
    }
}
