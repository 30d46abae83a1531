package com.melralin.ui.appdetails;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ChatsFragment fragment;

    GroupClickListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    /**
     * Consume the group-click event if the action mode is active (the groups cannot be expanded/collapsed)
     * @return {@code true} if the group-click event should be consumed
     */
    @Override
    public final boolean onGroupClick( ExpandableListView parent, View v, int groupPosition, long id ) {
        // Returning false lets the list expand or collapse as usual. Only the chats selection mode
        // blocks it, not the system-message one.
        return fragment.chatsSelection.isInActionMode();
    }
}
