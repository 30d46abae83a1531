/*
 * Monitor that keeps the comments status bar in line with the comments pager. It shows an error
 * message with its image, a progress message while loading, or no bar at all.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class CommentsStatusTask extends ObservableMonitor {
  final ViewChannelPostActivity postActivity;

  CommentsStatusTask(ViewChannelPostActivity activity) {
    super((byte) 0);
    postActivity = activity;
  }
  @Override
  protected final void evaluate() throws ObservableException {
    boolean commentsLoading = postActivity.commentsPager.isBusy();
    // The error check comes first, so a pager that is both busy and in error shows the error, not
    // the progress message.
    if (postActivity.commentsPager.hasError()) {
      postActivity.commentsMessageBar.setVisibility(View.VISIBLE);
      postActivity.commentsProgressBar.setVisibility(View.GONE);
      postActivity.commentsMessageImage.setVisibility(View.VISIBLE);
      // The color is looked up but not applied to the text.
      postActivity.getResources().getColor(R.color.red);
      postActivity.commentsMessageText
                .setText(R.string.channel_post_comment_problem_loading);
    } else if (commentsLoading) {
      postActivity.commentsMessageBar.setVisibility(View.VISIBLE);
      postActivity.commentsProgressBar.setVisibility(View.VISIBLE);
      postActivity.commentsMessageImage.setVisibility(View.GONE);
      postActivity.commentsMessageText
              .setText(R.string.channel_post_comment_loading_comments);
      // The looked-up color is discarded here as well.
      postActivity.getResources().getColor(R.color.listItemTitle);
    } else {
      // With no error and no load in progress the whole bar is hidden, including its image and
      // progress bar.
      postActivity.commentsMessageBar.setVisibility(View.GONE);
    }

  }
}
