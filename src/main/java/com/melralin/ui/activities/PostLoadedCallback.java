/*
 * Condition that re-reads the channel into the post activity on each check. Once its existence is
 * no longer MAYBE, it hands the intent and channel to ChannelUtils.prepareRepost.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

final class PostLoadedCallback implements Condition {
  final ViewChannelPostActivity postActivity;
  final Intent intent;

  PostLoadedCallback(ViewChannelPostActivity activity, Intent intent) {
    postActivity = activity;
    this.intent = intent;
  }

  @Override
  public final boolean isSatisfied() throws ObservableException {
    // Unlike the channel screen's callback, this writes channelInfo itself, so the activity's
    // field is updated as a side effect of every check.
    postActivity.channelInfo =
        postActivity.dataStore.getChannel(postActivity.getChannelUri());
    if (postActivity.channelInfo.exists == TriState.MAYBE) {
      return false;
    } else {
      ChannelUtils.prepareRepost(intent, postActivity, postActivity.channelInfo);
      return true;
    }
  }
}
