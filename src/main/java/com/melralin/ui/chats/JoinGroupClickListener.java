/*
 * Click handler for opening a group list's comments: each click creates a fresh JoinGroupTask for
 * ConditionMonitor.watch, and the task reads item, groupId, context and owner through its parent
 * field.
 */
package com.melralin.ui.chats;

import android.content.Context;
import android.view.View;

import com.melralin.async.ConditionMonitor;
import com.melralin.group.ChannelItem;

final class JoinGroupClickListener implements View.OnClickListener {
    final ChannelItem item;
    final String groupId;
    final Context context;
    final FeedListAdapter owner;

    JoinGroupClickListener(FeedListAdapter owner, ChannelItem item, String groupHashId, Context context) {
        this.owner = owner;
        this.item = item;
        this.groupId = groupHashId;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        ConditionMonitor.watch(new JoinGroupTask(this));
    }
}
