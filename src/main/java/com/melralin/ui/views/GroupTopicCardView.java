/*
 * Card of a group lobby that lists chats. A monitor built from this view runs while the view is
 * attached: it is started at attach unless it is already running, and stopped at detach. refresh
 * opens the chat list screen for the card's group uri and does nothing when that uri is empty.
 */
package com.melralin.ui.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.ui.activities.GroupChatListActivity;

/**
 * Group lobby card listing the first two chats (topics) of the group; the title and "view more"
 * open the group's whole chat list.
 */
public final class GroupTopicCardView extends AbstractGroupCardView {
    final GroupTopicsTask topicsTask = new GroupTopicsTask(this);
    private final ObservableMonitor observer = new GroupTopicCardUpdater(this);

    public GroupTopicCardView(Context context) {
        super(context);
    }

    public GroupTopicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupTopicCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guards against starting the monitor again on a repeated attach.
        if (!observer.running) {
            observer.start();
        }
        titleView.setText(R.string.group_lobby_chats);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Updates stop for as long as the card is detached.
        observer.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected final void refresh() {
        if (getContext() != null) {
            String groupUri = getGroupUri();
            if (!TextUtils.isEmpty(groupUri)) {
                final Intent i = new Intent(getContext(), GroupChatListActivity.class);
                i.putExtra("groupUri", groupUri);
                // An existing chat list activity is brought forward rather than started again.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                getContext().startActivity(i);
            }
        }
    }
}
