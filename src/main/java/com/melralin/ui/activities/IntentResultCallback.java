/*
 * Condition that holds a returned intent until the channel's existence is known, then passes it
 * with the loaded channel to ChannelUtils.prepareRepost.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

final class IntentResultCallback implements Condition {
  final SubscribedChannelBaseActivity channelActivity;
  final Intent intent;

  IntentResultCallback(SubscribedChannelBaseActivity activity, Intent intent) {
    channelActivity = activity;
    this.intent = intent;
  }
  @Override
  public final boolean isSatisfied() throws ObservableException {
    // Returning false while the channel is still MAYBE defers the repost until a later check.
    if (channelActivity.channelLoader.get2().exists == TriState.MAYBE) {
      return false;
    } else {
      ChannelUtils.prepareRepost(intent, channelActivity, channelActivity.channelLoader.get2());
      return true;
    }
  }
}
