/*
 * Condition check run by ConditionMonitor for chat list ad requests. checkDone reads three global
 * attachments from the conversation model, cast to AdRepository, and returns false while any of
 * them is still MAYBE. Once all are settled it returns true in every branch: after posting the
 * first pending request, after logging an empty queue, or after clearing the queue when ads are
 * off.
 */
package com.melralin.ads;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

/**
 * A Task responsible for sending requests to retrieve client's Ads.
 *
 * The task waits until the ads settings are available. If ads or chat list
 * ads are disabled, the pending requests are dropped; otherwise the first
 * pending request is posted.
 */
final class ChatListAdsTask extends ConditionMonitor {
    /**
     * Constructor.
     */
    ChatListAdsTask(final ChatListAdRequest chatListAdRequest) {
        owner = chatListAdRequest;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {

        final boolean adsEnabled;

        final AttachmentItem adsEnabledAttachment =
            ((AdRepository)Alaskaki.getConversationModel()).getGlobal("adsEnabled");

        final AttachmentItem chatListAdEnabledAttachment =
            ((AdRepository)Alaskaki.getConversationModel()).getGlobal("enableChatListAds");

        final AttachmentItem scrollBatchSizeAttachment =
            ((AdRepository)Alaskaki.getConversationModel()).getGlobal("scrollBatchSize");

        // Returning false below leaves the queue untouched, so the task checks again later.
        if (adsEnabledAttachment.state != TriState.MAYBE && chatListAdEnabledAttachment.state != TriState.MAYBE &&
            scrollBatchSizeAttachment.state != TriState.MAYBE) {
            // A missing or non-boolean value counts as false, which turns off chat list requests.
            adsEnabled = adsEnabledAttachment.json.optBoolean("value", false);
            final boolean chatListAdEnabled = chatListAdEnabledAttachment.json.optBoolean("value", false);

            if (adsEnabled && chatListAdEnabled) {
                if (!owner.pendingAds.isEmpty()) {
                    // Only the first pending request is sent, and it stays queued until the
                    // success or error listener clears the queue.
                    final PendingAd pendingAdRequest = owner.pendingAds.get(0);
                    if (pendingAdRequest == null) {
                        AppLog.logError("%sFailed to request ChatListAds. The AdRequest should not be null.",
                                        owner.host.logTag);
                        owner.pendingAds.clear();
                        return true;
                    }

                    // A negative batch size is sent as 0, e.g. -2 becomes 0 while 5 stays 5; the
                    // owner's cookie goes with the request so the reply can be matched.
                    AdUtils.postAdRequest(
                        pendingAdRequest.prefetch,
                        Math.max(0, pendingAdRequest.batchSize),
                        owner.cookie,
                        pendingAdRequest.adUnitId,
                        pendingAdRequest.orderIndex,
                        owner.host.contextRef.get());
                } else {
                    AppLog.logDebug("%sNo request on queue", owner.host.logTag);
                }
            } else {
                AppLog.logError("%sAds in ChatList are not enabled. Not going to request ChatListAds");
                owner.pendingAds.clear();
            }

            return true;
        } else {
            // Update attachment data and try again
            return false;
        }
    }

    /*
     * Associated ChatListAdRequest.
     */
    private final ChatListAdRequest owner;
}
