/*
 * Condition monitor that decides when ads can be placed in the chat list and, once they are
 * rendered, starts fetching the next batch. checkDone returns false to keep waiting (conversation
 * model not ready, lists still loading, an ad just positioned, expected ads not yet rendered). It
 * returns true to finish, either by giving up (ads disabled, cool-off active, too few chats) or
 * after the fetch step at the end. A chat-list visit is recorded on each path that gets past the
 * loading checks, except when an ad was just positioned.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.ads.Ad;
import com.melralin.ads.AdUtils;
import com.melralin.ads.AdsModel;
import com.melralin.ads.ChatListAdsManager;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

final class ChatListAdsMonitor extends ConditionMonitor {
    final ChatsFragment fragment;

    ChatListAdsMonitor( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    // Task for checking when to insert ChatList Ads in ListView
    @Override
    protected final boolean checkDone() throws ObservableException {
        BbmLog.logDebug("Insert ChatList ads - ChatListInsertAdsMonitor running");

        if (!Alaskaki.getConversationModel().isChatListReady()) {
            BbmLog.logDebug("Insert ChatList ads - ChatListInsertAdsMonitor: the  ads are not ready. Not going to insert Ads in ChatList");
            return false;
        }

        // This cleanup comes before the loading checks below, so it runs even on evaluations that
        // then return false to wait; pendingRefresh keeps it from repeating while the flag stays
        // set.
        if (!fragment.pendingRefresh) {
            Alaskaki.getConversationModel().removeBrowsedAds();
            ChatsFragment.markPendingRefresh( fragment );
        }

        // Returning false waits until both the ads model's conversations and the group invites
        // finish loading; chatsCount is read only after this point.
        if (Alaskaki.getAdsModel().getConversations().isPending() || Alaskaki.getPresenceModel().getGroupInvites().isPending()) {
            BbmLog.logDebug("Insert ChatList ads - ChatListInsertAdsMonitor: the chat lists are not ready. Not going to insert Ads in ChatList");
            return false;
        }

        int chatsCount = Alaskaki.getAdsModel().getChatCount();
        if (!Alaskaki.getConversationModel().isChatListEnabled()) {
            BbmLog.logDebug("Insert ChatList ads - ChatListInsertAdsMonitor: the ads are not enabled. Not going to insert Ads in ChatList");

            ChatsFragment.trackChatListVisit( fragment, chatsCount );

            return true;
        }

        if (Alaskaki.getConversationModel().prefetcher.coolOffActive.getValue().booleanValue()) {
            BbmLog.logDebug("Insert ChatList ads - ChatListInsertAdsMonitor: CoolOff period is not expired. Not going to insert Ads in ChatList");

            ChatsFragment.trackChatListVisit( fragment, chatsCount );

            return true;
        }

        final int minChatsRequired = Alaskaki.getConversationModel().getMinChatsRequired();
        final int interleaveFrequency  = Alaskaki.getConversationModel().getChatFrequency();
        // the max number of ads shown in the chats list is 1
        Alaskaki.getConversationModel();
        AdsModel.getMaxChatListAds();
        final int maxAdsInChatsList = 1;
        int firstChatListInsertPos = Alaskaki.getConversationModel().getFirstInsertPosition();

        // When private chats exist, a first insert position of 0 or 1 is pushed down by one, e.g.
        // 1 becomes 2; positions of 2 or more are left unchanged.
        if (firstChatListInsertPos <= 1 && Alaskaki.getAdsModel().hasPrivateChats()) {
            firstChatListInsertPos++;
        }

        BbmLog.logDebug("Insert ChatList ads - chatFreq=%d, minChatsRequired=%d, maxChatListAds=%d, firstChatListInsertPos=%d, chats size=%d",
                interleaveFrequency, minChatsRequired, maxAdsInChatsList, firstChatListInsertPos, chatsCount);

        // Too few chats finishes the monitor with true: no ad placement is checked and no fetch is
        // started.
        if (chatsCount < minChatsRequired) {

            BbmLog.logDebug("Insert ChatList ads - ChatListInsertAdsMonitor: The active chats are less then %d. Not going to insert Ads in ChatList.",minChatsRequired);

            ChatsFragment.trackChatListVisit( fragment, chatsCount );

            return true;
        }

        // Called on every evaluation that passes the checks above; its result is only acted on
        // after the expected count is computed and logged.
        final boolean justPositioned = Alaskaki.getConversationModel().tryPrefetch(true);

        // Calculate the ads expected that should be rendered
        int expectedAdsCount = 1;

        // count the ad slots reached by the chats beyond the first insert position
        if ((chatsCount >= firstChatListInsertPos - 1 + interleaveFrequency)) {

            // Example: 10 chats, first position 3, frequency 4 gives 10 >= 6, then (10 - 2) / 4 +
            // 1 = 3, capped to 1. With the cap fixed at 1, the result is 1 on both branches.
            expectedAdsCount = Math.max(0, (chatsCount - (firstChatListInsertPos -1)) / interleaveFrequency) + 1;
            expectedAdsCount = Math.min(maxAdsInChatsList, expectedAdsCount);
        }

        BbmLog.logDebug("Insert ChatList ads - ChatListInsertAdsMonitor: The max number of ads expected to be inserted in chats list: " + expectedAdsCount);

        // An ad positioned by tryPrefetch on this evaluation is not checked for rendering yet;
        // returning false makes the monitor check again later.
        if (justPositioned) {
            BbmLog.logDebug("Insert ChatList ads - An ad is just positioned. Waiting for bbmcore to send listChange message on saved position.");
            return false;
        }

        ChatsFragment.trackChatListVisit( fragment, chatsCount );

        // Lets see if the Ads are rendered in list
        boolean pendingRender = false;

        // Only ads whose ordering index is in 1..expectedAdsCount are considered. Example: with an
        // expected count of 1, an unrendered ad at index 1 keeps the monitor waiting, while one at
        // index 2 or at 0 is ignored.
        for (final Ad ad : Alaskaki.getConversationModel().getChatListAds().getValue()) {
            long orderIndex = AdUtils.getOrderingIndex(ad);

            if ((orderIndex > 0) && (orderIndex <= expectedAdsCount) && !ad.isRendered) {
                BbmLog.logDebug("Insert ChatList ads - The ad %s is not rendered yet", ad.id);
                pendingRender = true;
            }
        }

        if (pendingRender) {
            // Lets wait for the Ads to be rendered in the list
            BbmLog.logDebug("Insert ChatList ads - Waiting ads to be rendered");
            return false;
        }

        // all expected ads are rendered: request the next batch
        ChatListAdsManager prefetcher = Alaskaki.getConversationModel().prefetcher;
        BbmLog.logDebug("Fetch chatlist ads");
        // Cool-off is checked again, and a fetch starts only when the swap scheduler is not
        // already running; all three branches finish the monitor with true.
        if (Alaskaki.getConversationModel().prefetcher.coolOffActive.getValue().booleanValue()) {
            BbmLog.logDebug("Request ChatList Ads - not going to request batch of ads, the colloff is not expired");
        } else if (prefetcher.swapScheduler.running) {
            BbmLog.logDebug("Request ChatList Ads - A fetch request already in progress.");
        } else {
            prefetcher.swapScheduler.start();
        }
        return true;
    }
}
