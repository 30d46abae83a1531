/*
 * Condition monitor started by prefetchChatListAds, with the same readiness checks as the prefetch
 * scheduler. Once chat list data and both conversation lists are ready, it starts a positioning
 * task and a PrefetchChatListAdsTask and returns true. It starts each task only when the previous
 * one of its kind is null or FINISHED. Unlike the prefetch scheduler, it neither starts the
 * request mediator nor checks cool-off.
 */
package com.melralin.ads;

import android.os.AsyncTask;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

final class ChatListRefreshScheduler extends ConditionMonitor {
  final ChatListAdsManager chatListAds;

  ChatListRefreshScheduler(ChatListAdsManager manager) {
    this.chatListAds = manager;
  }

  @Override
  protected final boolean checkDone() throws ObservableException {
    if (!Alaskaki.getConversationModel().isChatListReady()) {
      AppLog.logDebug("Refresh ChatList ads - refresh ads chat list, The chat list ads are not ready yet. Waiting...");
      return false;
    }

    // With ads disabled it returns true at once, starting neither task.
    if (!Alaskaki.getConversationModel().isChatListEnabled()) {
      AppLog.logDebug("Refresh ChatList ads - Chat list ads are not enable. Not going to refresh ChatList ads");
      return true;
    }

    if (Alaskaki.getPresenceModel().getConversationList().isPending()
        || Alaskaki.getAdsModel().getGroupConversationList().isPending()) {
      AppLog.logDebug("Refresh ChatList ads - pre-fetch chatList ads: The conversation lists are not ready yet. Waiting...");
      return false;
    }

    if (this.chatListAds.positionTask == null
        || this.chatListAds.positionTask.getStatus() == AsyncTask.Status.FINISHED) {
      this.chatListAds.positionTask = new ChatListFetchTask(this.chatListAds);
      this.chatListAds.positionTask.execute();
    } else {
      AppLog.logDebug("Position ChatList ads - positioning of chat list ads is already in progress.");
    }


    if (this.chatListAds.refreshTask == null
        || this.chatListAds.refreshTask.getStatus() == AsyncTask.Status.FINISHED) {
      // A new task is built each time because an AsyncTask instance executes only once.
      this.chatListAds.refreshTask = new PrefetchChatListAdsTask(this.chatListAds, (byte) 0);
      this.chatListAds.refreshTask.execute();
    } else {
      AppLog.logDebug("Refresh ChatList ads - A refresh for ChatListAds is already in progress.");
    }
    return true;
  }
}
