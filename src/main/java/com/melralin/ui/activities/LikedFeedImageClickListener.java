/*
 * Switches the delegate's image between collapsed and fitted sizes on each click, keeping
 * imageExpanded in step so the next click does the opposite.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.bali.ui.feed.FeedItemUtils;

final class LikedFeedImageClickListener implements View.OnClickListener {
    final LikedFeedItemDelegate delegate;
    LikedFeedImageClickListener(LikedFeedItemDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        // imageExpanded starts false, so the first click fits the picture.
        if (delegate.imageExpanded) {
            FeedItemUtils.collapsePictureView(delegate.imageView, delegate.adapter.context, true);
            delegate.imageExpanded = false;
        }
        else {
            FeedItemUtils.fitPictureView(delegate.imageView, delegate.adapter.context, true);
            delegate.imageExpanded = true;
        }
    }
}
