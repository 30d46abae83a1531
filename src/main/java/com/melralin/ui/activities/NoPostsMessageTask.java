/*
 * Monitor that, while the channel's posts are not loaded, shows a no-posts snackbar for the two
 * error messages it recognises and otherwise dismisses all messages.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.CommonUtils;

final class NoPostsMessageTask extends ObservableMonitor {
  final SubscribedChannelBaseActivity channelActivity;

  NoPostsMessageTask(SubscribedChannelBaseActivity activity) {
    super((byte) 0);
    channelActivity = activity;
  }
  @Override
  protected final void evaluate() throws ObservableException {
    // Show the 'No Posts' message when loading the posts failed.
    if (!channelActivity.postsLoadState.isLoaded()) {
      // Only the exact strings ChannelNotFound and GeneralFailure count. Any other error, or no
      // error at all, dismisses messages instead. Once posts are loaded the task does nothing, so
      // any snackbar already shown stays as it is.
      boolean isFailure = channelActivity.postsLoadState.hasError()
          && (channelActivity.postsLoadState.getErrorMessage()
                  .equals("ChannelNotFound")
              || channelActivity.postsLoadState.getErrorMessage()
                  .equals("GeneralFailure"));
      if (isFailure) {
        CommonUtils.showSnackbarNow(
          channelActivity, channelActivity.getString(R.string.no_posts),
          0);
      } else {
        CommonUtils.dismissAllMessages();
      }
    }
  }
}
