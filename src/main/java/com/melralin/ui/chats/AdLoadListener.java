/*
 * Callback tied to one chat-list ad and its row state. The two one-argument callbacks ignore their
 * input, and the no-argument callback removes the ad from the conversation model unless the row's
 * expanded flag is set.
 */
package com.melralin.ui.chats;

import com.melralin.Alaskaki;
import com.melralin.ads.ChatListAd;

final class AdLoadListener implements com.facebook.ads.i {

  final ChatListAdapter adapter;
  final LinearRowHolder state;
  final ChatListAd ad;

  AdLoadListener(ChatListAdapter adapter, LinearRowHolder state, ChatListAd ad) {

    this.adapter = adapter;
    this.state = state;
    this.ad = ad;
  }

  @Override
  public void a(com.facebook.ads.a_2 adInfo) {
  }

  @Override
  public void a(com.facebook.ads.h adEvent) {
  }

  @Override
  public void a() {
    if (!state.expanded) {
      Alaskaki.getConversationModel().removeClientAd(ad);
    }
  }

}
