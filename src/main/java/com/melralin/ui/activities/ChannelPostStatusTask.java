/*
 * Rebuilds the owned channel's post status banner from the posts source. This channel's posts are
 * split into failed and pending counts, and either the error text or the uploading views are set.
 * Failures win: they hide the bar buttons and the uploading views. Any exception during the pass
 * is logged and swallowed, leaving the views in whatever state the pass had reached.
 */
package com.melralin.ui.activities;

import com.melralin.AppLog;
import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.model.ImageFailure;
import com.melralin.model.ImageMessage;

import java.util.List;

final class ChannelPostStatusTask extends ObservableMonitor {

    /**
     * The logic is added for the error message and uploading messages.
     * Error view has higher priority than uploading view.
     * <p>
     * Failure reason other than Unspecified is treated as failed post.
     * And inverse is treated as posts in uploading process.
     * <p>
     * We will show uploading message if there are at least one pending post.
     */
    @Override
    protected final void evaluate() throws ObservableException {
        try {
            int involvedPostsCount = 0;
            int failedPostCount = 0;
            List<ImageMessage> messages = this.activity.postsSource.get();
            for (ImageMessage message : messages) {
                if (message.channelUri.equals(this.activity.getChannelUri())) {
                    if (message.failureReason != ImageFailure.Unspecified) {
                        failedPostCount++;
                    } else {
                        involvedPostsCount++;
                    }
                }
            }

            // Example: two failed and three pending posts give failedPostCount 2. The
            // multiple-error string is formatted with 2, and the pending count is never shown.
            if (failedPostCount > 0) {
                this.activity.hideBarButtons();
                this.activity.hideUploadingViews();
                if (failedPostCount == 1) {
                    this.activity.errorText.setText(this.activity.getResources().getString(R.string.channel_post_default_error));
                } else if (failedPostCount > 1) {
                    String errorMessage = String.format(this.activity.getResources().getString(R.string.channel_post_multiple_error), failedPostCount);
                    this.activity.errorText.setText(errorMessage);
                }
            } else {
                // With no failures the error views are hidden. One pending post uses the singular
                // uploading text, and several use the formatted count.
                if (failedPostCount == 0) {
                    this.activity.hideErrorViews();
                    if (involvedPostsCount > 0) {
                        this.activity.showUploadingViews();
                        if (involvedPostsCount == 1) {
                            this.activity.uploadingText.setText(this.activity.getResources().getString(R.string.channel_post_default_uploading));
                        } else if (involvedPostsCount > 1) {
                            String uploadingMessage = String.format(this.activity.getResources().getString(R.string.channel_post_multiple_uploading), involvedPostsCount);
                            this.activity.uploadingText.setText(uploadingMessage);
                        }
                    }
                    // With neither failed nor pending posts, only the bar buttons are hidden; the
                    // uploading views are not touched in that case.
                    if (involvedPostsCount == 0) {
                        this.activity.hideBarButtons();
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logError(e);

        }
    }

    ChannelPostStatusTask(ViewOwnedChannelActivity a) {
        super((byte) 0);
        this.activity = a;
    }

    // Members
    final private ViewOwnedChannelActivity activity;
}
