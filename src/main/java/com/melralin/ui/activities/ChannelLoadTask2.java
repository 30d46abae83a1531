/*
 * Computed value that fetches the channel for the owning activity's URI from the shared model;
 * SubscribedChannelBaseActivity keeps it as channelLoader and reads it through get2.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ChannelLoadTask2 extends Computed {
  final SubscribedChannelBaseActivity channelActivity;

  ChannelLoadTask2(SubscribedChannelBaseActivity activity) {
    channelActivity = activity;
  }
  @Override
  protected final Object compute() throws ObservableException {
    return Alaskaki.getAdsModel().getChannel(channelActivity.getChannelUri());
  }
}
