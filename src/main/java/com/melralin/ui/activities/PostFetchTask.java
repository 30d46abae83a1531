package com.melralin.ui.activities;

import java.util.ArrayList;
import java.util.List;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ChannelMarkPostsAsReadRequest;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.model.Post4;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

/**
 * Non-preview mode reads the post from the channel's post list. Preview mode reads a single post
 * keyed by channel URI and post id.
 */
final class PostFetchTask extends ObservableMonitor {
  final ViewChannelPostActivity postActivity;
  final String postId;

  PostFetchTask(ViewChannelPostActivity activity, String postId) {
    super((byte) 0);
    postActivity = activity;
    this.postId = postId;
  }
  @Override
  protected final void evaluate() throws ObservableException {
    // The post binds with the channel's settings, so the channel is read first.
    postActivity.channelInfo = postActivity.dataStore.getChannel(postActivity.getChannelUri());
    if (!postActivity.isPreview) {
      // The channel's post list keys a post by channel URI and post id joined.
      postActivity.postData =
          postActivity.dataStore.getChannelPost(
              postActivity.getChannelUri(), true).getByKey(
                  ChannelUtils.joinKeys(postActivity.getChannelUri(), postId));
      // Mark-as-read is sent for unread posts in subscribed channels, on every evaluation while
      // the post still reads as unread.
      if (postActivity.postData.getState() ==  TriState.YES) {
        // Only mark posts as read for subscribed channels
        if (!postActivity.postData.isRead
            && postActivity.channelInfo.isSubscribed) {
          // The request takes a list of ids, so this single post is wrapped in a one-item list.
          final List<String> ids = new ArrayList<String>();
          ids.add(postId);
          final ChannelMarkPostsAsReadRequest request = MessageFactory.channelMarkPostsAsRead(
              postActivity.getChannelUri(), ids);
          ((ObjectStore) postActivity.dataStore).register(request);
        }
        postActivity.hideProgress();
        postActivity.bindPostData(postActivity.postData.images,
            postActivity.postData.title,
            postActivity.postData.content,
            postActivity.postData.hyped,
            postActivity.postData.likeCount,
            postActivity.postData.commentCount,
            postActivity.postData.readCount,
            postActivity.postData.timePosted,
            postActivity.postData.flagged,
            postActivity.postData.flagCount,
            postActivity.postData.callToAction,
            postActivity.postData.video);
      } else if (postActivity.postData.getState() == TriState.NO) {
        // The post is gone, so we exit.
        ViewChannelPostActivity.markRemoved(postActivity);
        postActivity.exitActivity();
      } else {
        // A post that is neither YES nor NO keeps the progress view and
        // waits for the next evaluation.
        postActivity.showProgressAndReset();
      }
    } else {
      final Post4 post = postActivity.dataStore.getPost(
          ChannelUtils.joinKeys(postActivity.getChannelUri(), postId));

      // Exits only when there is network, the verdict is NO, and the viewer is subscribed or
      // owner.
      if (ChannelUtils.hasNetworkFor(postActivity)
          && post.verdict == TriState.NO && postActivity.channelInfo != null
          && (postActivity.channelInfo.isSubscribed || postActivity.channelInfo.isOwner)) {
        ViewChannelPostActivity.markRemoved(postActivity);
        postActivity.exitActivity();
      } else if (post.verdict == TriState.YES) {
        postActivity.bindPostData(post.images, post.title, post.content,
            post.hyped, post.likeCount, post.commentCount,
            post.readCount, post.timePosted, post.flagged,
            post.flagCount, post.callToAction, post.video);
      } else {
        // MAYBE, or NO without the exit conditions above, keeps the progress view showing.
        postActivity.showProgressAndReset();
      }
    }
  }
}
