/*
 * Polled condition that waits until chat-list ads can be requested, then requests them once.
 * checkDone returns true, ending the check, when chat-list ads are disabled or after it has issued
 * the request. It returns false in the cases it logs as waiting: ad settings not ready, or either
 * conversation list still pending.
 */
package com.melralin.ads;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

final class ChatListRefreshCheckTask extends ConditionMonitor
{
    final ChatListAdsManager owner;

    ChatListRefreshCheckTask(ChatListAdsManager paramChatListAdsManager)
    {
        this.owner = paramChatListAdsManager;
    }

    @Override
    protected final boolean checkDone()
            throws ObservableException
    {
        boolean isDone = false;
        if (!Alaskaki.getAdsController().isChatListReady())
        {
            BbmLog.logDebug("Refresh ChatList ads - fetch chatList ads: The chat list ads are not ready yet. Waiting...");
        }
        else if (!Alaskaki.getAdsController().isChatListEnabled())
        {
            BbmLog.logDebug("Refresh ChatList ads - fetch chatList ads:  Chat list ads are not enabled. Not going to fetch ChatList ads");
            isDone = true;
        }
        else if ((Alaskaki.getPresenceModel().getConversationList().isPending()) || (Alaskaki.getAdsModel().getGroupConversationList().isPending()))
        {
            BbmLog.logDebug("Refresh ChatList ads - fetch chatList ads: The conversation lists are not ready yet. Waiting...");
        }
        else
        {
            // Reached only when settings are ready, chat-list ads are enabled and both
            // conversation lists have loaded; this is a normal request, not a prefetch.
            this.owner.requestChatListAds(false);
            isDone = true;
        }

        return isDone;
    }
}
