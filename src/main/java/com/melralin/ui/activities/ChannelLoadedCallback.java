/*
 * Condition that completes once the channel's existence is known. It then attaches or refreshes
 * the post adapter, resumes binding and clears the channel's notifications.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.model.ChannelClearNotificationsRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.NotificationClearType;
import com.melralin.model.ObjectStore;
import com.melralin.ui.chats.ChannelPostAdapter;
import com.melralin.util.TriState;

final class ChannelLoadedCallback implements Condition {
  final SubscribedChannelBaseActivity channelActivity;

  ChannelLoadedCallback(SubscribedChannelBaseActivity activity) {
    channelActivity = activity;
  }
  @Override
  public final boolean isSatisfied() throws ObservableException {
    // MAYBE means existence is still unknown; returning false leaves the list without an adapter
    // for now.
    if (channelActivity.channelLoader.get2().exists == TriState.MAYBE) {
      return false;
    } else {
      // The adapter is created once and reused on later resumes, which only redraw the visible
      // rows.
      if (channelActivity.adapter == null) {
        channelActivity.adapter = new ChannelPostAdapter(channelActivity.postsLoadState,
            channelActivity.channelLoader.get2(), channelActivity);
        channelActivity.listView.setAdapter(channelActivity.adapter);
      } else {
        channelActivity.listView.invalidateViews();
      }
      // Pairs with adapter.pause in the activity's onPause.
      channelActivity.adapter.resume(); // resumes binding

      // The clear request is registered every time the condition is satisfied, so once per resume
      // after the channel has loaded.
      ChannelClearNotificationsRequest request =
          MessageFactory.channelClearNotifications(channelActivity.channelLoader.get2().uri,
          NotificationClearType.Channel);
      ((ObjectStore) Alaskaki.getAdsModel()).register(request);

      return true;
    }
  }
}
