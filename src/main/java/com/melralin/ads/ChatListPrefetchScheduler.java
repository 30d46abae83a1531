/*
 * Condition monitor started by prefetchChatListAdsNow. checkDone returns false while chat list
 * data or either conversation list is not ready, and returns true once it has acted or ads are
 * disabled. When ready, it starts a positioning task, starts the request mediator and, outside
 * cool-off, starts a prefetching batch request. It starts each task only when the previous task of
 * that kind is null or FINISHED.
 */
package com.melralin.ads;

import android.os.AsyncTask;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;

final class ChatListPrefetchScheduler extends ConditionMonitor {
  final ChatListAdsManager chatListAds;

  ChatListPrefetchScheduler(ChatListAdsManager manager) {
    this.chatListAds = manager;
  }

  @Override
  protected final boolean checkDone() throws ObservableException {
    if (!Alaskaki.getConversationModel().isChatListReady()) {
      AppLog.logDebug("Refresh ChatList ads - pre-fetch chatList ads: The chat list ads are not ready yet. Waiting...");
      return false;
    }

    // With ads disabled it returns true without starting any task.
    if (!Alaskaki.getConversationModel().isChatListEnabled()) {
      AppLog.logDebug("Refresh ChatList ads - pre-fetch chatList ads: Chat list ads are not enabled. Not going to refresh ChatList ads");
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

    // Runs even when a positioning task is still in progress.
    this.chatListAds.ensureLoader();

    if (Alaskaki.getConversationModel().isChatListEnabled()) {
      // This is the conversation model prefetcher's flag, and it blocks only the batch request,
      // not the positioning task started above.
      boolean isCoolOffActive = Alaskaki.getConversationModel().prefetcher.coolOffActive.getValue();
      if (!isCoolOffActive && (this.chatListAds.prefetchTask == null
                               || this.chatListAds.prefetchTask.getStatus() == AsyncTask.Status.FINISHED)) {
        this.chatListAds.prefetchTask = new ChatListBatchRequestTask(this.chatListAds, true);
        this.chatListAds.prefetchTask.execute();
      }
    }
    return true;
  }
}
