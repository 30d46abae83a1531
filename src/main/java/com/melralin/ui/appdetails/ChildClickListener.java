package com.melralin.ui.appdetails;

import android.view.View;
import android.widget.ExpandableListView;

import com.melralin.model.Notification4;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    final ChatsFragment fragment;

    ChildClickListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    /**
     * @return {@code true} if the child-click event should be consumed
     */
    @Override
    public final boolean onChildClick( ExpandableListView parent, View v, int groupPosition, int childPosition, long id ) {
        // A message opens only while neither selection mode is active. During selection the tap is
        // still consumed, so the list does not run its default handling.
        if (!fragment.chatsSelection.isInActionMode() && !fragment.systemMessageSelection.isInActionMode()) {
            Notification4 message = (Notification4) fragment.systemMessageAdapter.getChild(groupPosition, childPosition);
            // clicked a child message
            ChatsFragment.openSystemMessage(fragment, message);
        }

        // always consume the click event
        return true;
    }
}
