/*
 * Click handler for a post's image: a video post opens the full channel post, and any other post
 * toggles its image between fitted and collapsed. The expanded state lives in the Set passed to
 * the constructor, keyed by the holder's messageId, so listeners built with the same set share it.
 */
package com.melralin.ui.chats;

import android.content.Context;
import android.view.View;

import com.melralin.BbmLog;
import com.melralin.bali.ui.feed.FeedItemUtils;
import com.melralin.util.ChannelUtils;

import java.util.Set;

final class ImageToggleClickListener implements View.OnClickListener {

    final BasePostHolder holder;
    final Set selectedIds;
    final Context context;
    final FeedListAdapter owner;

    ImageToggleClickListener(FeedListAdapter owner, BasePostHolder holder, Set imageIds, Context context) {
        this.owner = owner;
        this.holder = holder;
        this.selectedIds = imageIds;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        BbmLog.logGesture("Image View clicked", FeedListAdapter.class);
        if (this.holder instanceof PostHolder) {
            PostHolder channelPost = (PostHolder) this.holder;
            // Video posts return early, so their messageId never enters the set.
            if (channelPost.video) {
                ChannelUtils.openChannelPostSimple(owner.activity, channelPost.postId, channelPost.title, false);
                return;
            }
        }
        // Membership means the image is fitted: the next click collapses it and removes the id,
        // and the one after fits it again.
        if (this.selectedIds.contains(this.holder.messageId)) {
            FeedItemUtils.collapsePictureView(this.holder.thumbnail, this.context, true);
            this.selectedIds.remove(this.holder.messageId);
            return;
        }
        FeedItemUtils.fitPictureView(this.holder.thumbnail, this.context, true);
        this.selectedIds.add(this.holder.messageId);
    }
}
