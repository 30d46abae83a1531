/*
 * Observable monitor that acts only when the channel pager is empty. It shows the no-posts
 * snackbar when the pager has an error with message ChannelNotFound, or when its message is
 * GeneralFailure; otherwise it dismisses all messages.
 */
package com.melralin.ui.activities;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.CommonUtils;

final class PreviewChannelNoPostsTask extends ObservableMonitor {
    final PreviewChannelActivity activity;

    PreviewChannelNoPostsTask(PreviewChannelActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected void evaluate() throws ObservableException {
        if (!activity.channelPager.isEmpty()) {
            return;
        }

        // GeneralFailure is matched on the message alone, without the hasError check.
        boolean showNoPosts = (activity.channelPager.hasError() && "ChannelNotFound".equals(activity.channelPager.getErrorMessage()))
                || "GeneralFailure".equals(activity.channelPager.getErrorMessage());

        if (showNoPosts) {
            CommonUtils.showSnackbarNow(activity, activity.getString(R.string.no_posts), -2);
        } else {
            CommonUtils.dismissAllMessages();
        }
    }
}
