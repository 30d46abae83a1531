/*
 * On collapse of a system-message group, ends any selection action mode, resizes the list for its
 * collapsed state and, for a group with no child rows, opens its message directly.
 */
package com.melralin.ui.appdetails;

import android.widget.ExpandableListView;

import com.melralin.model.Notification4;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final ChatsFragment fragment;

    GroupCollapseListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupCollapse( int groupPosition ) {
        // Ends the system-message selection before resizing the list.
        fragment.systemMessageSelection.finishActionMode();
        ChatsFragment.resizeSystemMessageList( fragment, false );

        if ( fragment.systemMessageAdapter.getChildrenCount( groupPosition ) == 0 ) {
            // the group has no child rows: show its message directly
            final Notification4 msg = (Notification4) fragment.systemMessageAdapter.getChild( groupPosition, 0 );
            ChatsFragment.openSystemMessage( fragment, msg );
        }
    }
}
