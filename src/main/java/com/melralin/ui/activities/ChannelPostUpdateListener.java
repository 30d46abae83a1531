package com.melralin.ui.activities;

import android.support.design.widget.Snackbar;

import com.melralin.ui.responses.CommentResponseHandler;
import com.melralin.util.CommonUtils;

/**
 * Refreshes the comments list on success and shows errors in a snackbar.
 */
final class ChannelPostUpdateListener extends CommentResponseHandler {
    final ViewChannelPostActivity activity;

    ChannelPostUpdateListener(ViewChannelPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.commentsListView.invalidate();
        // The adapter may not exist yet; in that case only the list view is invalidated.
        if (activity.commentsAdapter != null)
            activity.commentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int stringId) {
        // stringId is a string resource id; the text is resolved here and shown at once for a
        // short time.
        String errorMsg = activity.getString(stringId);
        CommonUtils.showSnackbarNow(activity, errorMsg, Snackbar.LENGTH_SHORT);
        // Once it goes, the comment can be typed again.
        if (CommonUtils.snackbarRef != null && CommonUtils.snackbarRef.get() != null) {
            CommonUtils.snackbarRef.get().addCallback(new ChannelPostSnackbarCallback(activity));
        }
    }
}
