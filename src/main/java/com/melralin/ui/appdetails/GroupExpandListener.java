/*
 * On expand of a system-message group, resizes the list for its expanded state and, when the group
 * has no child rows, opens its message directly, as GroupCollapseListener does on collapse.
 */
package com.melralin.ui.appdetails;

import android.widget.ExpandableListView;

import com.melralin.model.Notification4;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final ChatsFragment fragment;

    GroupExpandListener( ChatsFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public final void onGroupExpand( int groupPosition ) {
        // Unlike collapse, expanding leaves any selection action mode running.
        ChatsFragment.resizeSystemMessageList( fragment, true );

        if ( fragment.systemMessageAdapter.getChildrenCount( groupPosition ) == 0 ) {
            // the group has no child rows: show its message directly
            final Notification4 msg = (Notification4) fragment.systemMessageAdapter.getChild( groupPosition, 0 );
            ChatsFragment.openSystemMessage( fragment, msg );
        }
    }
}
