/*
 * Works out in the background how many chat-list ads are missing, then asks the manager's loader
 * for that batch. doInBackground returns 0 while cool-off is active. When the chat list screen is
 * showing, it first passes a count to removeChatListAds. It then counts server and client ads
 * whose ordering index fits within the expected count and returns the shortfall. onPostExecute
 * runs afterwards, checks cool-off again and passes the count plus the prefetch flag to
 * loader.requestAd. doInBackground may switch prefetch on, so that flag carries state between the
 * two steps.
 */
package com.melralin.ads;

import android.os.AsyncTask;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ObservableListValue;
import com.melralin.util.AttachmentItem;

import java.util.List;

final class ChatListBatchRequestTask extends AsyncTask<Object, Object, Object> {
    /**
     * Starts as the constructor argument; doInBackground sets it true when every expected slot is
     * filled but some of those ads were rendered, and onPostExecute forwards it to requestAd.
     */
    private boolean prefetch = false;
    final ChatListAdsManager owner;

    /**
     * Determine how many new ads to request.
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        BbmLog.logDebug("Request ChatList Ads - Run ChatListAdsBatchRequestAsyncTask prefetch=%b", Boolean.valueOf(prefetch));
        if (this.owner.coolOffActive.get().booleanValue()) {
            BbmLog.logDebug("Request ChatList Ads - not going to request batch of ads, the colloff is not expired");
            return 0;
        }
        // Trims the ads already shown using the adUISettings JSON, which defaults to chatFreq 4,
        // minChatsRequired 1 and firstChatListInsertPos 2. Math.min(1, …) caps the computed count,
        // so removeChatListAds receives 0 when there are too few chats and 1 otherwise; for
        // example chatCount 10 gives (10-2+1)/4 = 2, plus 1 is 3, capped to 1.
        if (this.owner.onChatListScreen && Alaskaki.getAdsController().isChatListReady()) {
            AttachmentItem globalSettingsObj = ((AdRepository) Alaskaki.getAdsController()).getGlobal("adUISettings");
            int chatFreq = globalSettingsObj.getValueJson().optInt("chatFreq", 4);
            int minChatsRequired = globalSettingsObj.getValueJson().optInt("minChatsRequired", 1);
            int firstChatListInsertPos = globalSettingsObj.getValueJson().optInt("firstChatListInsertPos", 2);
            int chatCount = Alaskaki.getAdsModel().getChatCount();
            if (chatCount < minChatsRequired) {
                ChatListAdsManager.removeChatListAds(0);
            } else {
                // A header row occupies a list position, so the first insert position moves down
                // by one.
                if (Alaskaki.getAdsModel().hasChatListHeader()) {
                    firstChatListInsertPos++;
                }
                if (chatCount >= (chatFreq + firstChatListInsertPos) - 1) {
                    ChatListAdsManager.removeChatListAds(Math.min(1, Math.max(0, (chatCount - firstChatListInsertPos + 1) / chatFreq) + 1));
                } else {
                    ChatListAdsManager.removeChatListAds(1);
                }
            }
        }
        if (!Alaskaki.getAdsController().isChatListReady()) {
            BbmLog.logDebug("Request ChatList Ads - not going to request batch of ads, the global ads parameters and lists are not ready");
            return 0;
        } else if (Alaskaki.getAdsController().isChatListEnabled()) {
            int chatFreq2 = Alaskaki.getAdsController().getChatFrequency();
            int minChatsRequired2 = Alaskaki.getAdsController().getMinChatsRequired();
            int chatCount2 = Alaskaki.getAdsModel().getChatCount();
            if (chatCount2 < minChatsRequired2) {
                BbmLog.logDebug("Request ChatList Ads - not going to request batch of ad, the chat opened are less than %d",Integer.valueOf(minChatsRequired2));
                return Integer.valueOf(0);
            }
            Alaskaki.getAdsController();
            AdsModel.getDefaultPosition();
            int firstChatListInsertPos2 = Alaskaki.getAdsController().getInsertPosition(chatCount2);
            // Unlike the trim step above, the header shift here applies only when the insert
            // position is 0 or 1.
            if (firstChatListInsertPos2 <= 1 && Alaskaki.getAdsModel().hasChatListHeader()) {
                firstChatListInsertPos2++;
            }
            BbmLog.logDebug("Request ChatList Ads - chatFreq=%d, minChatsRequired=%d, maxChatListAds=%d, firstChatListInsertPos=%d, chats size= %d", Integer.valueOf(chatFreq2), Integer.valueOf(minChatsRequired2), 1, Integer.valueOf(firstChatListInsertPos2), Integer.valueOf(chatCount2));
            int expectedAdsCount;
            // Same formula as the trim step, so expectedAdsCount is always 1, which matches the
            // constant maxChatListAds logged above. For example chatFreq2 4, position 3 and 12
            // chats give (12-3+1)/4 = 2, plus 1 is 3, capped to 1. When this branch is reached,
            // chatFreq2 must not be 0, or the division throws ArithmeticException.
            if (chatCount2 >= (chatFreq2 + firstChatListInsertPos2) - 1) {
                expectedAdsCount = Math.min(1, Math.max(0, (chatCount2 - firstChatListInsertPos2 + 1) / chatFreq2) + 1);
            } else {
                expectedAdsCount = 1;
            }
            ObservableListValue serverAds = Alaskaki.getAdsController().getChatListAds();
            BbmLog.logDebug("Request ChatList Ads - number of server ads is %d and clientAd = %d", Integer.valueOf(((List) serverAds.get()).size()), Integer.valueOf(Alaskaki.getAdsController().clientAds.getItems().size()));
            int renderedAdsCount = 0;
            int validAds = 0;
            // Server ads and client ads are counted the same way: an ad whose ordering index is
            // not above expectedAdsCount is valid, and the rendered ones among them are tallied
            // separately.
            for (Ad ad : (List<Ad>) serverAds.get()) {
                if (AdUtils.getOrderingIndex(ad) <= expectedAdsCount) {
                    BbmLog.logDebug("Request ChatList Ads - ready to be used ad %s with orderingIndex=%d", ad.id, Long.valueOf(AdUtils.getOrderingIndex(ad)));
                    if (ad.isRendered) {
                        renderedAdsCount++;
                    }
                    validAds++;
                }
            }
            for (ChatListAd chatListAd : Alaskaki.getAdsController().clientAds.getItems()) {
                if (chatListAd.orderingIndex <= expectedAdsCount) {
                    if (chatListAd.rendered) {
                        renderedAdsCount++;
                    }
                    validAds++;
                }
            }
            // Goes negative when more valid ads exist than expected.
            int missingAdsCount = expectedAdsCount - validAds;
            BbmLog.logDebug("Request ChatList Ads - ChatListAdsBatchRequestAsyncTask: the number of ads missing from chat list: %d; valid rendered ads: %d", Integer.valueOf(missingAdsCount), Integer.valueOf(renderedAdsCount));
            // With no slots empty, rendered ads are counted again so they get replacements, and
            // the request becomes a prefetch. For example expected 1, valid 1 and rendered 1 give
            // 0 + 1 = 1. With nothing rendered the value stays at 0 or below, and onPostExecute
            // ignores it.
            if (missingAdsCount <= 0) {
                if (renderedAdsCount > 0) {
                    missingAdsCount += renderedAdsCount;
                    this.prefetch = true;
                    BbmLog.logDebug("Request ChatList Ads - rendered ads =%d. Prefetch.", Integer.valueOf(renderedAdsCount));
                }
                if (missingAdsCount <= 0) {
                    BbmLog.logDebug("Request ChatList Ads - not going to request batch of ads. The size of server ads: " + ((List) serverAds.get()).size() + "; client ads: " + Alaskaki.getAdsController().clientAds.getItems().size() + "; valid ads: " + validAds + "; rendered ads: " + renderedAdsCount + "; expected ads: " + expectedAdsCount + "; missing ads: " + missingAdsCount);
                }
            } else if (this.prefetch) {
                missingAdsCount += renderedAdsCount;
            }
            return Integer.valueOf(missingAdsCount);
        } else {
            BbmLog.logDebug("Request ChatList Ads - not going to request batch of ad, ads are not allowed.");
            return 0;
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // Every path of doInBackground returns an Integer (the bare 0 returns are autoboxed), so
        // this cast holds.
        Integer batchSizeInt = (Integer) obj;
        if (isCancelled()) {
            BbmLog.logDebug("Request ChatList Ads - not going to request batch of chatList ads.The ChatListAdsBatchRequestAsyncTask has been canceled");
        } else if (batchSizeInt.intValue() > 0) {
            // Cool-off is checked again here, on the controller's prefetcher, after the background
            // work has finished.
            if (Alaskaki.getAdsController().prefetcher.coolOffActive.get().booleanValue()) {
                BbmLog.logDebug("Request ChatList Ads - not going to request batch of chatList ads. The ChatList ads are in cooloff mode");
            } else if (this.owner.loader != null) {
                this.owner.loader.requestAd(batchSizeInt.intValue(), this.prefetch);
                BbmLog.logInfo("Request ChatList Ads - request sent with batchSize=%d", batchSizeInt);
            } else {
                BbmLog.logError("Request ChatList Ads - The request ads mediator should not be null; Not able to request ChatList ads.", new Object[0]);
            }
        }
    }

    public ChatListBatchRequestTask(ChatListAdsManager owner2, boolean prefetch2) {
        this.owner = owner2;
        this.prefetch = prefetch2;
    }
}
