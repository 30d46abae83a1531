/*
 * Click handler that toggles a like on a group picture by passing a new LikePictureTask to
 * ConditionMonitor.watch; the task reads item, pictureId and owner from this listener.
 */
package com.melralin.ui.chats;

import android.view.View;

import com.melralin.async.ConditionMonitor;
import com.melralin.group.ChannelItem;

final class LikePictureClickListener implements View.OnClickListener {

    final ChannelItem item;
    final String pictureId;
    final FeedListAdapter owner;

    LikePictureClickListener(FeedListAdapter owner, ChannelItem item, String pictureId) {
        this.owner = owner;
        this.item = item;
        this.pictureId = pictureId;
    }

    @Override
    public final void onClick(View view) {
        ConditionMonitor.watch(new LikePictureTask(this));
    }
}
