/*
 * Runnable that the manager's Handler posts for the end of cool-off. It hands control back to
 * rescheduleCoolOffTimer, which posts it again if the end time has moved later.
 */
package com.melralin.ads;

import com.melralin.AppLog;

final class ChatListCoolOffRunnable implements Runnable {
  final ChatListAdsManager chatListAds;

  ChatListCoolOffRunnable(ChatListAdsManager manager) {
    this.chatListAds = manager;
  }

  @Override
  public final void run() {
    ChatListAdsManager chatListAds = this.chatListAds;
    AppLog.logDebug("ChatList ads - onChatListCoolOffExpired");
    chatListAds.rescheduleCoolOffTimer();
  }
}
