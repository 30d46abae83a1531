/*
 * Monitor that re-reads the channel on each evaluation and reconfigures the post screen's comment
 * controls from it. It recomputes isPreview, which MenuUpdateTask and the click listeners read. It
 * also marks subscribed channels as visited and shows or hides the input panel, the comment views
 * and the owner-only read count. No view changes until the channel is known to exist or the viewer
 * is previewing.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelMarkAsVisitedRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.util.TriState;

final class PostRefreshTask extends ObservableMonitor {
  final ViewChannelPostActivity postActivity;

  PostRefreshTask(ViewChannelPostActivity activity) {
    super((byte) 0);
    postActivity = activity;
  }
  @Override
  protected final void evaluate() throws ObservableException {
    postActivity.channelInfo =
        postActivity.dataStore.getChannel(postActivity.getChannelUri());

    // Updating these variables here lets us listen for changes in the channel state on this page
    postActivity.isPreview = !postActivity.channelInfo.isSubscribed
        && !postActivity.channelInfo.isOwner;

    if (postActivity.commentsAdapter != null) {
      // Comments are read-only for previewers; the replies-disabled block further down may set
      // this to true again.
      postActivity.commentsAdapter.readOnly = postActivity.isPreview;
    }

    // A visited request is registered on every evaluation while the viewer is subscribed.
    if (postActivity.channelInfo.isSubscribed) {
      final ChannelMarkAsVisitedRequest request = MessageFactory.channelMarkAsVisited(
          postActivity.channelInfo.uri);
      ((ObjectStore) Alaskaki.getAdsModel()).register(request);
    }

    // While exists is still MAYBE for a subscriber or owner, nothing below runs and the views keep
    // their current state.
    if (postActivity.channelInfo.exists == TriState.YES || postActivity.isPreview) {
      if (postActivity.channelInfo.commentsEnabled) {
        // Fresh listeners are attached on every evaluation and replace the previous ones.
        postActivity.messageInput.setOnEditorActionListener(
            new SubmitEditorListener(postActivity));
        postActivity.commentsMessageImage
                .setOnClickListener(new CommentsClickListener(postActivity));
        postActivity.postCommentsButton
                .setOnClickListener(new ReplyClickListener(postActivity));
        if (postActivity.inputPanel.getVisibility() != View.VISIBLE) {
          postActivity.messageInput.clearFocus();
        }

        // The input panel appears only for non-previewers on channels that allow replies.
        if (!postActivity.channelInfo.repliesDisabled && !postActivity.isPreview) {
          postActivity.inputPanel.setVisibility(View.VISIBLE);
        }
        postActivity.commentsProgressBar.setVisibility(View.VISIBLE);
        postActivity.commentsCountView.setVisibility(View.VISIBLE);
        postActivity.postCommentsButton.setVisibility(View.VISIBLE);

        postActivity.commentsDisabledView.setVisibility(View.GONE);
      } else {
        postActivity.inputPanel.setVisibility(View.GONE);
        postActivity.commentsProgressBar.setVisibility(View.GONE);
        postActivity.commentsCountView.setVisibility(View.GONE);
        postActivity.postCommentsButton.setVisibility(View.GONE);
        // Only show this View for Subscribed Channels after the channel has loaded
        if (postActivity.channelInfo.exists == TriState.YES) {
          postActivity.commentsDisabledView.setVisibility(View.VISIBLE);
        }
        postActivity.messageInput.clearFocus();
        // Detaching the adapter empties the comment list while comments are off.
        postActivity.commentsListView.setAdapter(null);
      }
      // The read button and read count are only ever made visible here, never hidden.
      if (postActivity.channelInfo.isOwner) {
        postActivity.postReadButton.setVisibility(View.VISIBLE);
        postActivity.readCountView.setVisibility(View.VISIBLE);
      }
      // Runs after the comment branches and overrides them. For example, a subscriber on a channel
      // with comments enabled but replies disabled ends with the panel closed and hidden, the
      // comments button not clickable and the adapter read-only.
      if (postActivity.channelInfo.repliesDisabled) {
        postActivity.inputPanel.closePanel();
        postActivity.inputPanel.setVisibility(View.GONE);
        postActivity.postCommentsButton.setClickable(false);
        if (postActivity.commentsAdapter != null) {
          postActivity.commentsAdapter.readOnly =
              postActivity.channelInfo.repliesDisabled;
        }
      }
    }
  }
}
